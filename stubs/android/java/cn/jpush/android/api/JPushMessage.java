package cn.jpush.android.api;

/** Stand-in for the JPush SDK (no push server here; see JPushInterface): only the members this app calls. */
public class JPushMessage {

    private final int mSequence;
    private final int mErrorCode;
    private final String mAlias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.mSequence = sequence;
        this.mErrorCode = errorCode;
        this.mAlias = alias;
    }

    public int getSequence() {
        return mSequence;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getAlias() {
        return mAlias;
    }
}
