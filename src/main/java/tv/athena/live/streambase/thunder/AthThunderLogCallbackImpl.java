/*
 * Routes engine log lines into LogFacade, choosing the LogFacade method from the numeric level the
 * engine passes.
 */
package tv.athena.live.streambase.thunder;

import app.log4.LogFacade;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

public class AthThunderLogCallbackImpl implements IAthThunderLogCallback {

    @Override
    public void onThunderLogWithLevel(int level, String tag, String msg) {
        // Level 1 goes to debug, 2 and 3 go to warn, and 4 and 10 go to error; every other value,
        // including 0 and 5 to 9, falls through to info.
        switch (level) {
            case 1:
                LogFacade.debug(tag, msg);
                break;
            case 2:
            case 3:
                LogFacade.warn(tag, msg);
                break;
            case 4:
            case 10:
                LogFacade.error(tag, msg);
                break;
            default:
                LogFacade.info(tag, msg);
                break;
        }

    }
}
