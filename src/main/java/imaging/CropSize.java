package imaging;

/** The size a cropped picture is written at, and the file name it goes to. */
public final class CropSize {
    public final int width;
    public final int height;
    public final String fileName;

    public CropSize(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}
