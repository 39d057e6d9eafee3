package cfca.sadk.ofd.base.util;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.ofd.base.config.SignInfoConfig;

/**
 * Implementations sign a ready digest, not raw data, and report a failed signature through the
 * SignResultInfo flag.
 */
public abstract class AbstractSigner {

    /**
     * 签名
     *
     * @param signInfo 签名信息
     * @param hashValue 摘要数据
     * @return 签名结果
     */
    public abstract SignResultInfo p1Sign(SignInfoConfig signInfo, final byte[] hashValue) throws PKIException;
}
