package unnamed;

public final class AlwaysActive implements Action {

    public final void update() {}
    public final boolean isActive() { return true; }

}
