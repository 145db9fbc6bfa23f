package com.brivimex.plugin.sonar.diagrams;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Joins the images of one extension in a folder into one image, one below the other, in the
 * order of their file names.
 */
public class ImageJoiner {

	private final File folder;
	private final String extension;

	public ImageJoiner(File folder, String extension) {
		this.folder = folder;
		this.extension = extension;
	}

	/**
	 * Returns false when the folder holds no image of the extension, or one can't be read or the
	 * output can't be written.
	 */
	public boolean join(File output) {
		File[] files = folder.listFiles((dir, name) -> name.endsWith("." + extension) && !new File(dir, name).equals(output));
		if (files == null || files.length == 0) {
			return false;
		}
		Arrays.sort(files);
		try {
			List<BufferedImage> images = new ArrayList<>();
			int width = 0;
			int height = 0;
			for (File file : files) {
				BufferedImage image = ImageIO.read(file);
				if (image == null) {
					return false;
				}
				images.add(image);
				width = Math.max(width, image.getWidth());
				height += image.getHeight();
			}
			BufferedImage joined = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics graphics = joined.getGraphics();
			int y = 0;
			for (BufferedImage image : images) {
				graphics.drawImage(image, 0, y, null);
				y += image.getHeight();
			}
			return ImageIO.write(joined, extension, output);
		} catch (IOException e) {
			return false;
		}
	}
}
