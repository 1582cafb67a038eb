// Stand-in for NeoForge: raw input and key mapping triggers; cancellable ones stop the game from acting on them.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public abstract static class MouseButton extends InputEvent {
        private final int button, action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() { return button; }
        public int getAction() { return action; }

        public static class Pre extends MouseButton implements ICancellableEvent {
            /**
             * The modifiers argument is dropped here, while NeoForge's input events keep it.
             */
            public Pre(int button, int action, int modifiers) { super(button, action); }
        }
    }

    public static class Key extends InputEvent {
        private final int key, scanCode, action;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
        }

        public int getKey() { return key; }
        public int getScanCode() { return scanCode; }
        public int getAction() { return action; }
    }

    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double deltaY;

        public MouseScrollingEvent(double deltaX, double deltaY) { this.deltaY = deltaY; }

        public double getScrollDeltaY() { return deltaY; }
    }

    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; }

        public boolean isAttack() { return button == 0; }
        /**
         * Empty in this stub, so the hand swing never changes; in NeoForge it sets whether the
         * hand swings.
         */
        public void setSwingHand(boolean swing) {}
    }
}
