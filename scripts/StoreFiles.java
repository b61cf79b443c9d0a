import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Makes the small placeholder files that the replacement store server (stubs/loopback/
 * StoreFilesService) holds: theme zips (all-apps button art, preview, wallpaper) with their
 * previews, wallpapers with thumbnails, and app picks icons. Run from the project root: java scripts/StoreFiles.java
 */
public class StoreFiles {
    public static void main(String[] args) throws IOException {
        File root = new File("stubs/loopback/store");
        theme(root, "Ocean", new Color(0x1565C0), new Color(0x80DEEA));
        theme(root, "Forest", new Color(0x2E7D32), new Color(0xC5E1A5));
        wallpaper(root, "sunset", new Color(0xEF6C00), new Color(0xFFE082));
        wallpaper(root, "meadow", new Color(0x558B2F), new Color(0xB3E5FC));
        File picks = new File(root, "picks");
        picks.mkdirs();
        ImageIO.write(image(96, 96, new Color(0x6A1B9A), new Color(0xFFFFFF)), "png",
                new File(picks, "com.example.picks.notes.png"));
    }

    /** Two colours: the top part in one, a band across the bottom in the other. */
    static BufferedImage image(int w, int h, Color main, Color band) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(main);
        g.fillRect(0, 0, w, h);
        g.setColor(band);
        g.fillRect(0, h * 3 / 4, w, h / 4);
        g.dispose();
        return image;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void theme(File root, String name, Color main, Color band) throws IOException {
        File dir = new File(root, "themes");
        dir.mkdirs();
        ImageIO.write(image(160, 240, main, band), "png", new File(dir, name + ".png"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")))) {
            entry(zip, "allapps.png", png(image(48, 48, main, band)));
            entry(zip, "allapps_pressed.png", png(image(48, 48, band, main)));
            entry(zip, "preview.png", png(image(160, 240, main, band)));
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(image(480, 400, band, main), "jpg", jpg);
            entry(zip, "wallpaper.jpg", jpg.toByteArray());
        }
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    static void wallpaper(File root, String name, Color main, Color band) throws IOException {
        File dir = new File(root, "wallpapers");
        new File(dir, "thumbs").mkdirs();
        ImageIO.write(image(480, 400, main, band), "jpg", new File(dir, name + ".jpg"));
        ImageIO.write(image(120, 100, main, band), "png", new File(dir, "thumbs/" + name + ".png"));
    }
}
