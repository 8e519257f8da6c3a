package unnamed;

public final class Move
{
    public int rank;
    public byte file;
    public byte height;

    public Move()
    {
        this.file = 0;
        this.rank = 0;
        this.height = 0;
    }

    public Move(final byte file, final int rank, final byte height)
    {
        this.file = file;
        this.rank = rank;
        this.height = height;
    }

    public final void copyFrom(final Move other)
    {
        this.file = other.file;
        this.rank = other.rank;
        this.height = other.height;
    }
}
