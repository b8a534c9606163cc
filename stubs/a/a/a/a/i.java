package a.a.a.a;

/**
 * Stand-in for the crash-report service's kit type: a version, an identifier and a background
 * result.
 */
public abstract class i {
    public abstract String a();

    public abstract String b();

    public abstract Object d();
}
