/*
 * Extends the channel entity with a membership record and extra data so one object carries all
 * three, using plain mutable fields with no checks.
 */
package com.syvavia.ekosdk;

import com.syvavia.ekosdk.internal.EkoChannelEntity;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;

public class EkoChannelWithMembershipAndExtra extends EkoChannelEntity {

  /**
   * Stays null until setChannelMembership is called; getters do not fall back to a default.
   */
  private ChannelMembershipEntity channelMembership;
  private EkoChannelExtra channelExtra;

  public ChannelMembershipEntity getChannelMembership() {
    return channelMembership;
  }

  public void setChannelMembership(ChannelMembershipEntity channelMembership) {
    this.channelMembership = channelMembership;
  }

  public EkoChannelExtra getChannelExtra() {
    return channelExtra;
  }

  public void setChannelExtra(EkoChannelExtra channelExtra) {
    this.channelExtra = channelExtra;
  }
}
