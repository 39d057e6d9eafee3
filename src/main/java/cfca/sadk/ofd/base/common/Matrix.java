package cfca.sadk.ofd.base.common;

/**
 * 3x3 变换矩阵，按行存放：[a b 0; c d 0; e f 1]
 */
public class Matrix {

	private final float[] values;

	public Matrix(float a, float b, float c, float d, float e, float f) {
		this.values = new float[] { a, b, 0, c, d, 0, e, f, 1 };
	}

	public float get(int index) {
		return values[index];
	}
}
