/*
 * Holds three values of any types together in public final fields, set once by the constructor.
 */
package app.svc.request;

/**
 * Three values kept together.
 */
public class JobTriple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public JobTriple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
