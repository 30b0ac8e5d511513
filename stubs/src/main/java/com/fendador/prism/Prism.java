// Stand-in for the maker's colour library "Prism" (not available): written from its callers in
// com.fendador.mypantone (ColorMatcher, HarmonyGenerator, ColorExtractor). Real sRGB (D65) <-> CIE Lab maths,
// a coarse Lab bin index, dominant-colour counting and hue-rotation harmonies. Pure Java apart from the
// Bitmap read in extractLabColors, so the colour maths also runs on a plain JVM.
package com.fendador.prism;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Prism {

	/** D65 reference white, Y = 100. */
	private static final double WHITE_X = 95.047;
	private static final double WHITE_Y = 100.0;
	private static final double WHITE_Z = 108.883;

	/** CIE constants: epsilon = (6/29)^3, and the linear segment of f(t) below it. */
	private static final double DELTA = 6.0 / 29.0;
	private static final double EPSILON = DELTA * DELTA * DELTA;

	private static final Prism instance = new Prism();

	private Prism() {
	}

	public static Prism getInstance() {
		return instance;
	}

	/**
	 * ARGB int (alpha ignored) to CIE Lab {L, a, b}: sRGB inverse companding, the sRGB/D65 matrix to XYZ
	 * (Y = 0..100), then Lab against the D65 white. White gives about {100, 0, 0}, black {0, 0, 0}.
	 */
	public double[] colorToLab(int argb) {
		double r = toLinear((argb >> 16) & 0xFF);
		double g = toLinear((argb >> 8) & 0xFF);
		double b = toLinear(argb & 0xFF);

		double x = (0.4124564 * r + 0.3575761 * g + 0.1804375 * b) * 100.0;
		double y = (0.2126729 * r + 0.7151522 * g + 0.0721750 * b) * 100.0;
		double z = (0.0193339 * r + 0.1191920 * g + 0.9503041 * b) * 100.0;

		double fx = labF(x / WHITE_X);
		double fy = labF(y / WHITE_Y);
		double fz = labF(z / WHITE_Z);

		return new double[] { 116.0 * fy - 16.0, 500.0 * (fx - fy), 200.0 * (fy - fz) };
	}

	/**
	 * CIE Lab {L, a, b} to an opaque ARGB int (alpha 0xFF): the inverse of colorToLab. Channels outside
	 * the sRGB gamut are clamped to 0..255.
	 */
	public int labToColor(double[] lab) {
		double fy = (lab[0] + 16.0) / 116.0;
		double fx = fy + lab[1] / 500.0;
		double fz = fy - lab[2] / 200.0;

		double x = labFInverse(fx) * WHITE_X / 100.0;
		double y = labFInverse(fy) * WHITE_Y / 100.0;
		double z = labFInverse(fz) * WHITE_Z / 100.0;

		double r = 3.2404542 * x - 1.5371385 * y - 0.4985314 * z;
		double g = -0.9692660 * x + 1.8760108 * y + 0.0415560 * z;
		double b = 0.0556434 * x - 0.2040259 * y + 1.0572252 * z;

		return 0xFF000000 | (toChannel(r) << 16) | (toChannel(g) << 8) | toChannel(b);
	}

	/**
	 * A coarse Lab bin index, 0..99: L in four bins of 25 (0..25, 25..50, 50..75, 75..100), a and b each
	 * in five bins of 50 over -125..125 (bin 2 is -25..25, the neutral one); values outside are clamped
	 * into the end bins. centroid = lBin * 25 + aBin * 5 + bBin. Any two colours in one bin are less than
	 * sqrt(25^2 + 50^2 + 50^2) = 75 apart. Example: {50, 0, 0} gives 2 * 25 + 2 * 5 + 2 = 62.
	 */
	public int centroidForLab(double[] lab) {
		int lBin = bin(lab[0] / 25.0, 3);
		int aBin = bin((lab[1] + 125.0) / 50.0, 4);
		int bBin = bin((lab[2] + 125.0) / 50.0, 4);
		return lBin * 25 + aBin * 5 + bBin;
	}

	/**
	 * The dominant colours of the bitmap, most frequent first, as Lab {L, a, b}; at most
	 * settings.getColorCount() of them. Every pixel that is not fully transparent is quantised to 4 bits
	 * per channel (4096 bins); the bins are counted and sorted by count (ties: lower bin first), and each
	 * bin gives the mean colour of its pixels.
	 */
	public List extractLabColors(Bitmap bitmap, PrismSettings settings) {
		List<double[]> result = new ArrayList<double[]>();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		final int[] counts = new int[4096];
		long[] sumR = new long[4096];
		long[] sumG = new long[4096];
		long[] sumB = new long[4096];

		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			if ((p >>> 24) == 0) {
				continue;
			}
			int r = (p >> 16) & 0xFF;
			int g = (p >> 8) & 0xFF;
			int b = p & 0xFF;
			int index = ((r >> 4) << 8) | ((g >> 4) << 4) | (b >> 4);
			counts[index]++;
			sumR[index] += r;
			sumG[index] += g;
			sumB[index] += b;
		}

		Integer[] order = new Integer[4096];
		for (int i = 0; i < order.length; i++) {
			order[i] = Integer.valueOf(i);
		}
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer first, Integer second) {
				int byCount = counts[second.intValue()] - counts[first.intValue()];
				return byCount != 0 ? byCount : first.intValue() - second.intValue();
			}
		});

		int limit = settings.getColorCount();
		for (int i = 0; i < order.length && result.size() < limit; i++) {
			int index = order[i].intValue();
			int count = counts[index];
			if (count == 0) {
				break;
			}
			int r = (int) Math.round((double) sumR[index] / count);
			int g = (int) Math.round((double) sumG[index] / count);
			int b = (int) Math.round((double) sumB[index] / count);
			result.add(colorToLab(0xFF000000 | (r << 16) | (g << 8) | b));
		}
		return result;
	}

	/** Four lightness steps with the same a and b: L-30, L-15, L+15, L+30, each clamped to 0..100. */
	public List monochromaticHarmony(double[] lab) {
		List<double[]> result = new ArrayList<double[]>();
		double[] steps = { -30.0, -15.0, 15.0, 30.0 };
		for (int i = 0; i < steps.length; i++) {
			double l = Math.max(0.0, Math.min(100.0, lab[0] + steps[i]));
			result.add(new double[] { l, lab[1], lab[2] });
		}
		return result;
	}

	/** Analogous: the hue turned by -30 and +30 degrees (same L and chroma). */
	public List nearNeighborHarmony(double[] lab) {
		return rotations(lab, new double[] { -30.0, 30.0 });
	}

	/** Split complement: the hue turned by 150 and 210 degrees (180 -+ 30). */
	public List farNeighborHarmony(double[] lab) {
		return rotations(lab, new double[] { 150.0, 210.0 });
	}

	/** Triadic: the hue turned by -120 and +120 degrees. */
	public List triadicHarmony(double[] lab) {
		return rotations(lab, new double[] { -120.0, 120.0 });
	}

	/** Complement: the hue turned by 180 degrees, i.e. {L, -a, -b}. */
	public List complementHarmony(double[] lab) {
		return rotations(lab, new double[] { 180.0 });
	}

	/**
	 * Turns (a, b) about the neutral axis by each angle: a' = a cos t - b sin t, b' = a sin t + b cos t;
	 * L is kept.
	 */
	private List<double[]> rotations(double[] lab, double[] degrees) {
		List<double[]> result = new ArrayList<double[]>();
		for (int i = 0; i < degrees.length; i++) {
			double t = Math.toRadians(degrees[i]);
			double cos = StrictMath.cos(t);
			double sin = StrictMath.sin(t);
			result.add(new double[] { lab[0], lab[1] * cos - lab[2] * sin, lab[1] * sin + lab[2] * cos });
		}
		return result;
	}

	private static int bin(double value, int max) {
		int bin = (int) Math.floor(value);
		return Math.max(0, Math.min(max, bin));
	}

	private static double toLinear(int channel) {
		double c = channel / 255.0;
		return c <= 0.04045 ? c / 12.92 : StrictMath.pow((c + 0.055) / 1.055, 2.4);
	}

	private static int toChannel(double linear) {
		double c = linear <= 0.0031308 ? 12.92 * linear : 1.055 * StrictMath.pow(linear, 1.0 / 2.4) - 0.055;
		long value = Math.round(c * 255.0);
		return (int) Math.max(0, Math.min(255, value));
	}

	private static double labF(double t) {
		return t > EPSILON ? StrictMath.cbrt(t) : t / (3.0 * DELTA * DELTA) + 4.0 / 29.0;
	}

	private static double labFInverse(double t) {
		return t > DELTA ? t * t * t : 3.0 * DELTA * DELTA * (t - 4.0 / 29.0);
	}
}
