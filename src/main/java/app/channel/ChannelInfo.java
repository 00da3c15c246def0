/*
 * Holds the channel name that ChannelReader extracts; the constructor keeps only that string.
 */
package app.channel;

import java.util.Map;

public class ChannelInfo {

    public final String channel;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
