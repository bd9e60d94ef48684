package unnamed;

/**
 * Presenter of the video screen, handed to SelectVideoControl.setPresenter; it holds the
 * VideoView with its VideoRepository. The control calls no member of it.
 */
public class VideoPresenter {
    private final VideoView view;
    private final VideoRepository repository = new VideoRepository();

    public VideoPresenter(VideoView view) {
        this.view = view;
    }
}
