/*
 * Creates a single VersionInfo lazily and, on that first creation, logs the SADK environment and
 * this module's version string.
 */
package cfca.sadk.ofd.base.config;

import cfca.sadk.ofd.base.logging.OFDSealLogging;
import cfca.sadk.system.Environments;

public class VersionInfo {
    /**
     * Being volatile lets the double-checked locking in environments() publish a fully built
     * instance to other threads.
     */
    private static volatile VersionInfo environments = null;

    public static final String VERSION = "v3.2.0-202007";

    public static VersionInfo environments() {
        if (environments == null) {
            synchronized (VersionInfo.class) {
                if (environments == null) {
                    VersionInfo env = new VersionInfo();

                    //打印电子印章集成环境
                    OFDSealLogging.ENVIRONMENT_LOGGER.info(Environments.environments().buildEnvironments());
                    OFDSealLogging.ENVIRONMENT_LOGGER.info(env.buildEnvironments());

                    // Assigned only after both log calls succeed, so one thread logs once; if
                    // logging throws, the field stays null and the next call tries again.
                    environments = env;
                }
            }
        }
        return environments;
    }

    private String buildEnvironments() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("\n ===================OFDSealSADK info===================");
        builder.append("\n");
        builder.append("VERSION = ");
        builder.append(VERSION);
        builder.append("\n");

        return builder.toString();
    }
}
