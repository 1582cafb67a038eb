// Stand-in for Ritchie's Projectile Lib: a camera shake (duration in ticks, magnitudes, jitters, origin).
package rbasamoyai.ritchiesprojectilelib.effects.screen_shake;

public record ScreenShakeEffect(int duration, float yawMagnitude, float pitchMagnitude, float rollMagnitude,
        float yawJitter, float pitchJitter, float rollJitter, double x, double y, double z) {
}
