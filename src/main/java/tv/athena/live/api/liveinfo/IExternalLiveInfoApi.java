/*
 * Contract for turning raw external player parameters into player reuse info.
 */
package tv.athena.live.api.liveinfo;

import app.stream.model.ExternalPlayerRawParams;
import app.stream.model.ExternalPlayerReuseInfo;

public interface IExternalLiveInfoApi {
    ExternalPlayerReuseInfo parse(ExternalPlayerRawParams rawParams);
}
