// Stand-in for the bundled ads SDK's HTML video web view host.
package unnamed;

/** Hosts the HTML video web view; controller() is null until a video controller is set. */
public class WebViewHost {
    public Controller controller;

    public Controller controller() {
        return controller;
    }

    /** The video controller; it keeps the overlay attached over the video. */
    public static class Controller {
        public Object overlay;

        public void attachOverlay(Object overlay) {
            this.overlay = overlay;
        }
    }
}
