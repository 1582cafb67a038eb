// Stand-in for Minecraft 1.21.1: the client's options and key bindings (default keys).
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping(true, 0);
    public final KeyMapping keyUse = new KeyMapping(true, 1);
    public final KeyMapping keyShift = new KeyMapping(false, 340);
    public boolean hideGui;
    /**
     * Particles and field of view stay at these defaults here, where Minecraft lets both be
     * changed.
     */
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<ParticleStatus> particles() { return particles; }
    public OptionInstance<Integer> fov() { return fov; }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { this.cameraType = type; }
}
