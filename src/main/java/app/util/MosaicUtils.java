package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.crypto.StringDecoder;

public class MosaicUtils {
	/**
	 * 주어진 픽셀값들의 평균 색깔을 반환한다.
	 * 
	 * @param argbValues
	 *            픽셀값들이 저장된 배열
	 * @return 평균 색깔
	 */
	public static int averageColor(int[] argbValues) {
		int sumR = 0, sumG = 0, sumB = 0;
		int pixel;

		for (int i = 0; i < argbValues.length; i++) {
			pixel = argbValues[i];
			sumR += (pixel & 0x00ff0000) >> 16;
			sumG += (pixel & 0x0000ff00) >> 8;
			sumB += (pixel & 0x000000ff);
		}

		int avg = Color.argb(255, Math.round(sumR / (float) argbValues.length),
				Math.round(sumG / (float) argbValues.length),
				Math.round(sumB / (float) argbValues.length));

		return avg;
	}

	/**
	 * 주어진 사각형을 이미지내에서 찾아서 픽셀값들을 배열에 저장하고 이 배열을 반환한다.
	 * 이미지 밖으로 벗어난 부분은 읽지 않으며, 읽은 픽셀값들은 배열 앞쪽부터 차례로 채워진다.
	 * 
	 * @param bitmap
	 *            이미지가 저장된 비트맵
	 * @param x
	 *            사각형의 최상위 꼭지점 x좌표
	 * @param y
	 *            사각형의 최상위 꼭지점 y좌표
	 * @param w
	 *            사각형의 너비
	 * @param h
	 *            사각형의 높이
	 * @return 읽은 픽셀값들이 저장된 배열
	 */
	public static int[] readPixels(Bitmap bitmap, int x, int y, int w, int h) {
		int[] pixels = new int[h * w];
		int idx = 0;

		for (int p = y; p < h + y && p < bitmap.getHeight(); p++) {
			for (int q = x; q < w + x && q < bitmap.getWidth(); q++) {
				pixels[idx++] = bitmap.getPixel(q, p);
			}
		}

		return pixels;
	}

	/**
	 * 주어진 이미지와 사각형의 크기를 입력받아 그 사각형의 크기로 모자이크를 한 이미지를 반환한다.
	 * 
	 * @param bitmap
	 *            이미지가 저장된 비트맵
	 * @param s
	 *            사각형의 크기
	 * @return 모자이크된 이미지
	 */
	public static Bitmap mosaic(Bitmap bitmap, int s) {
		if (bitmap == null)
			throw new IllegalArgumentException(StringDecoder.decode(""));

		int imgWidth = bitmap.getWidth();
		int imSize = bitmap.getHeight();
		int[] colors;
		Bitmap mosaicImage = Bitmap.createBitmap(
				bitmap.getWidth() % s == 0 ? bitmap.getWidth() : bitmap
						.getWidth() / s * s,
				bitmap.getHeight() % s == 0 ? bitmap.getHeight() : bitmap
						.getHeight() / s * s, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(mosaicImage);
		c.drawColor(0x00000fff);

		for (int y = 0; y < imSize; y += s) {
			for (int x = 0; x < imgWidth; x += s) {
				colors = readPixels(bitmap, x, y, s, s);
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(MosaicUtils.averageColor(colors));
				p.setStyle(Paint.Style.FILL);
				c.drawRect(x, y, x + s, y + s, p);
			}
		}

		return mosaicImage;
	}

	/**
	 * 주어진 이미지 내에서 주어진 크기 s의 사각형의 각각에 대해 주어진 문자열의 내용을 왼쪽 윗부분부터 오른쪽 방향으로, 한 줄이 끝나면
	 * 다음 줄로 채워 넣어 모자이크된 이미지를 반환한다.
	 * 
	 * @param bitmap
	 *            이미지가 저장된 비트맵
	 * @param color
	 *            배경 색
	 * @param name
	 *            문자열의 내용
	 * @param s
	 *            사각형의 크기
	 * @return 모자이크된 이미지
	 */
	public static Bitmap drawTextMosaic(Bitmap bitmap, int color, String name,
			int s) {
		if (bitmap == null)
			throw new IllegalArgumentException(StringDecoder.decode(""));

		int idx = 0;
		int imgWidth = bitmap.getWidth();
		int imSize = bitmap.getHeight();
		int[] colors;
		Bitmap mosaicImage = Bitmap.createBitmap(
				bitmap.getWidth() % s == 0 ? bitmap.getWidth() : bitmap
						.getWidth() / s * s,
				bitmap.getHeight() % s == 0 ? bitmap.getHeight() : bitmap
						.getHeight() / s * s, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(mosaicImage);
		c.drawColor(color);

		for (int y = 0; y < imSize; y += s) {
			for (int x = 0; x < imgWidth; x += s) {
				colors = readPixels(bitmap, x, y, s, s);
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(MosaicUtils.averageColor(colors));
				p.setTextSize(s);
				Paint.FontMetrics fm = p.getFontMetrics();
				c.drawText(String.valueOf(name.charAt(idx++)), x, y - fm.ascent, p);

				if (idx == name.length())
					idx = 0;
			}
		}

		return mosaicImage;
	}
}
