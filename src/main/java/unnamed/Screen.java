package unnamed;

public abstract class Screen {

    public abstract void handleInput(int keys);
    public abstract void update();
    public abstract void render();

    public abstract boolean isFinished();

}
