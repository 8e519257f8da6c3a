package unnamed;

// fixed-point sine and cosine: a full turn is 4096 steps (Projectile passes degrees * 11), 4096 = 1.0
public final class Trig {

    public static int sin(final int angle) {
        return (int) (Math.sin(angle * Math.PI / 2048) * 4096);
    }

    public static int cos(final int angle) {
        return (int) (Math.cos(angle * Math.PI / 2048) * 4096);
    }
}
