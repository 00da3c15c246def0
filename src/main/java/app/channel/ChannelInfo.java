package app.channel;

import java.util.Map;

public class ChannelInfo {

    public final String channel;
    public final Map<String, String> extraInfo;

    /**
     * The channel may be null when the parsed JSON had no "channel" key.
     */
    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
