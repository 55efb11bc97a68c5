/*
 * Builds an AvatarModel from agent details: the agent id becomes the source, the first character
 * of the name becomes the label, and the avatar resource passes through unchanged.
 */
package messaging.ui.internal;

import androidx.annotation.NonNull;

import com.zendesk.util.StringUtils;

import messaging.core.AgentDetails;

public final class AvatarModelMapper {
    public static AvatarModel toAvatarModel(@NonNull AgentDetails agentDetails) {
        String str;
        String str2 = agentDetails.name;
        if (StringUtils.hasLength(str2)) {
            // A name such as "bot" gives the label "b"; otherwise the label is empty.
            str = str2.substring(0, 1);
        } else {
            str = "";
        }
        return new AvatarModel(agentDetails.id, str, agentDetails.avatarRes);
    }
}
