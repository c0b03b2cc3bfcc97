/*
 * Stores a grid of bytes addressed as x then y, and prints it as text in which each cell is 0, 1
 * or blank.
 */
package app.matrix;

public final class ByteMatrix {
    /**
     * Indexed data[y][x], so there are height rows of width bytes each.
     */
    public final byte[][] data;
    public final int width;
    public final int height;

    public ByteMatrix(int newWidth, int newHeight) {
        this.data = new byte[newHeight][newWidth];
        this.width = newWidth;
        this.height = newHeight;
    }

    public byte get(int x, int y) {
        return this.data[y][x];
    }

    public void set(int x, int y, int value) {
        // The cast keeps only the low eight bits, so 256 is stored as 0.
        this.data[y][x] = (byte)value;
    }

    public void setFlag(int x, int y, boolean value) {
        this.data[y][x] = (byte)(value ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);
        int heightVar = this.height;

        for(int y = 0; y < heightVar; ++y) {
            byte[] dataRow = this.data[y];
            int widthVar = this.width;

            for(int x = 0; x < widthVar; ++x) {
                StringBuilder cellBuilder = result.append(' ');
                byte bit = dataRow[x];
                // Any value other than 0 or 1 prints as a blank, so a cell holding 2 shows as two
                // spaces.
                char symbol = bit == 0 ? '0' : (bit == 1 ? '1' : ' ');
                cellBuilder.append(symbol);
            }

            result.append('\n');
        }

        return result.toString();
    }
}
