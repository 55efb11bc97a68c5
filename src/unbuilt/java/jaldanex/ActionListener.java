/*
 * Callback contract that receives lifecycle notifications and, separately, the results, events and
 * errors of an action.
 */
package jaldanex;

import events.ErrorInfo;

import events.Event;

import results.ResultInfo;

public interface ActionListener {
    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onStart();

    void onFinish();

    void onResult(ResultInfo resultInfo);

    void onEvent(Event event);

    void onError(ErrorInfo errorInfo);
}
