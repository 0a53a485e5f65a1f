package com.zennerel.manager.event;

/**
 * Result of a push alias operation, posted by HandleTagAliasSetResultReceiver. errorCode is 0 on
 * success; sequence is the number the operation was started with (1 set alias, 2 delete alias,
 * 3 delete alias on logout; see LoginActivity.SET_ALIAS_CODE, DEL_ALIAS_CODE, LOGIN_OUT_CODE).
 */
public class JPushAliasSetResultEvent {

    private final int errorCode;
    private final int sequence;

    public JPushAliasSetResultEvent(int errorCode, int sequence) {
        this.errorCode = errorCode;
        this.sequence = sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * The sequence: MainActivity switches career on 1 and 2 and logs out on 3.
     */
    public int getEventType() {
        return sequence;
    }

    /**
     * The errorCode: MainActivity logs out only when it is 0.
     */
    public int getResultCode() {
        return errorCode;
    }

    /**
     * The sequence: LoginActivity compares it with SET_ALIAS_CODE (1).
     */
    public int getCode() {
        return sequence;
    }

    /**
     * The sequence: QuickLoginActivity compares it with 1, the sequence it sets the alias with.
     */
    public int getResult() {
        return sequence;
    }
}
