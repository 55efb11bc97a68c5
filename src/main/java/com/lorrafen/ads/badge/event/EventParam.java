/*
 * Lists the parameter names used with mediation events, among them orientation, network name,
 * placement, several time fields, status and error codes, per_user and per_session.
 */
package com.lorrafen.ads.badge.event;

/**
 * Class with mediation event parameters.
 */
public enum EventParam {
    orientation,
    count,
    networkName,
    placement,
    time_s,
    time_01s,
    time_05s,
    time_1s,
    time_5s,
    time_1m,
    time_1h,
    reason,
    time,
    mode,
    place,
    ver,
    id,
    screen,
    type,
    connection,
    creativeId,
    viewCount_ver,
    viewCount,
    n,
    app,
    statusCode,
    errorCode,
    eu,
    issue,
    button,
    per_user,
    per_session
}
