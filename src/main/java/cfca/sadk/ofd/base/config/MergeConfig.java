/*
 * Fixes flattening on for both files: each getter returns true and each setter ignores its
 * argument.
 */
package cfca.sadk.ofd.base.config;

public class MergeConfig extends AbstractMergeConfig {

	@Override
	public boolean isFlattenFirstFile() {
		return true;
	}

	@Override
	public void setFlattenFirstFile(boolean flattenFirstFile) {

	}

	@Override
	public boolean isFlattenSecondFile() {
		return true;
	}

	@Override
	public void setFlattenSecondFile(boolean flattenSecondFile) {

	}

}
