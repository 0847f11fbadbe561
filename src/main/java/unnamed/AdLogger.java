/*
 * Writes debug lines tagged with one request's ids, building them only when logging is enabled.
 */
package unnamed;

import com.cylevio.base.tools.LogUtils;

class AdLogger {
    AdRequestHelper config;

    AdLogger(AdRequestHelper config) {
        this.config = config;
    }

    void log(Object... params) {
        if (LogUtils.isEnabled()) {
            StringBuilder builder = new StringBuilder();
            // Produces a prefix such as [pId:7,sId:2,mId:5]=>, followed by every parameter
            // concatenated with no separator, with null shown as null.
            builder.append("[pId:")
                    .append(config.params.requestId)
                    .append(",sId:")
                    .append(config.params.sceneId)
                    .append(",mId:")
                    .append(config.params.adPosition).append("]=>");
            for (Object param : params) {
                builder.append(param == null ? "null" : param.toString());
            }
            LogUtils.info("AdcAPI", builder.toString());
        }
    }
}
