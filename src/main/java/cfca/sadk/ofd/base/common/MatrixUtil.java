package cfca.sadk.ofd.base.common;

/**
 * 变换矩阵计算
 */
public class MatrixUtil {

	/**
	 * 宽、高缩放后旋转rotation弧度的矩阵；平移由调用方计算
	 */
	public static Matrix calculate(float width, float height, double rotation) {
		float cos = (float) Math.cos(rotation);
		float sin = (float) Math.sin(rotation);
		return new Matrix(width * cos, width * sin, -height * sin, height * cos, 0, 0);
	}

	/**
	 * 按 CTM [a b c d e f] 变换点 (x, y)
	 */
	public static float[] getPositionByMatrix(float x, float y, float a, float b, float c, float d, float e, float f) {
		return new float[] { a * x + c * y + e, b * x + d * y + f };
	}
}
