/*
 * Holds two byte arrays as final fields, keeping the references exactly as passed.
 */
package app.matrix;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(final byte[] first, final byte[] second) {
        this.first = first;
        this.second = second;
    }
}
