// Stand-in for Create Big Cannons: shakes the receiving client's camera.
package rbasamoyai.createbigcannons.network;

import rbasamoyai.createbigcannons.CBCClientCommon;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

public record ClientboundScreenShakePacket(ScreenShakeEffect effect) implements RootPacket {
    @Override public void handleOnClient() { CBCClientCommon.shakeScreenOnClient(effect); }
}
