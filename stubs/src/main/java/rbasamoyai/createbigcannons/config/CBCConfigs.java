// Stand-in for Create Big Cannons: the settings of its server and client configs, at their defaults.
package rbasamoyai.createbigcannons.config;

import java.util.function.Supplier;

import net.minecraft.world.level.Explosion;

public final class CBCConfigs {
    public enum GriefState {
        ALL_DAMAGE(Explosion.BlockInteraction.DESTROY);

        private final Explosion.BlockInteraction interaction;

        GriefState(Explosion.BlockInteraction interaction) { this.interaction = interaction; }

        public Explosion.BlockInteraction explosiveInteraction() { return interaction; }
    }

    /** A config value. */
    public static final class Value<T> implements Supplier<T> {
        private final T value;

        Value(T value) { this.value = value; }

        @Override public T get() { return value; }
    }

    public static final class FloatValue {
        private final float value;

        FloatValue(float value) { this.value = value; }

        public float getF() { return value; }
    }

    public static final class Server {
        public final Munitions munitions = new Munitions();
        public final Cannons cannons = new Cannons();
    }

    public static final class Munitions {
        public final Value<GriefState> damageRestriction = new Value<>(GriefState.ALL_DAMAGE);
    }

    public static final class Cannons {
        public final Value<Integer> maxCannonLength = new Value<>(64);
    }

    public static final class Client {
        public final FloatValue shellShakePowerLimit = new FloatValue(20);
        public final FloatValue shellShakePowerMultiplier = new FloatValue(1);
    }

    /**
     * Every value here is fixed when the class loads, unlike Create Big Cannons, whose values are
     * read from its config files and can be changed there.
     */
    private static final Server SERVER = new Server();
    private static final Client CLIENT = new Client();

    public static Server server() { return SERVER; }
    public static Client client() { return CLIENT; }

    private CBCConfigs() {}
}
