// The stand-in host: a single-player game with the mods loaded. The integrated server and the client
// share each dimension's blocks; the client keeps its own copies of the entities (with players' hands),
// brought up to date after every server tick. Payloads travel as encoded bytes in both directions.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

import rbasamoyai.createbigcannons.CBCClientCommon;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public final class Game {
    /** What one frame drew: world geometry, the HUD (and open screen), the FOV used, and what was hidden. */
    public record Frame(MultiBufferSource.BufferSource buffers, GuiGraphics gui, double fov, boolean crosshair, List<InteractionHand> hands) {}

    private static Game instance;

    public final Path runDir;
    public final Loader loader = new Loader();
    public final Minecraft minecraft = new Minecraft(new Window(480, 270));
    public final ItemInHandRenderer itemInHand = new ItemInHandRenderer();
    public final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public final Map<BlockEntity, BlockEntityVisual<?>> visuals = new LinkedHashMap<>();
    public PlayerRenderer playerRenderer;
    public MinecraftServer server;
    public ServerPlayer player;
    public CommandDispatcher<CommandSourceStack> clientCommands;
    private final Map<Integer, Entity> twins = new HashMap<>();
    /** Packets on their way, handled at the start of the receiving side's next tick. */
    private final List<Object> toServer = new ArrayList<>(), toClient = new ArrayList<>();
    private int worlds;

    /** The game, started on first use; every caller in this JVM shares it. */
    public static synchronized Game get() {
        if (instance == null) instance = new Game(Path.of(System.getProperty("standin.run", "run")));
        return instance;
    }

    private Game(Path runDir) {
        this.runDir = runDir;
        // Unlike a real game directory, every start deletes all worlds saved under the run
        // directory, so nothing carries over between runs.
        deleteTree(runDir.resolve("worlds"));
        try {
            loader.load();
            registerVanilla();
            for (var registry : BuiltInRegistries.ORDER) loader.postModBus(new RegisterEvent(registry));
            loader.postModBus(new RegisterPayloadHandlersEvent());
            loader.postModBus(new RegisterCapabilitiesEvent());
            for (ModContainer mod : loader.mods)
                for (ModConfig config : mod.getConfigs())
                    if (config.type() == ModConfig.Type.CLIENT) config.spec().load(runDir.resolve("config").resolve(config.fileName()));
            FMLClientSetupEvent setup = loader.postModBus(new FMLClientSetupEvent());
            setup.runQueuedWork();
            EntityRenderersEvent.RegisterRenderers renderers = loader.postModBus(new EntityRenderersEvent.RegisterRenderers());
            var entityContext = new EntityRendererProvider.Context(entityRenderers, itemInHand);
            renderers.entityRenderers.forEach((type, provider) -> entityRenderers.setRenderer(type, provider.create(entityContext)));
            var blockContext = new BlockEntityRendererProvider.Context(minecraft.getBlockRenderer());
            renderers.blockEntityRenderers.forEach((type, provider) -> blockEntityRenderers.put(type, provider.create(blockContext)));
            playerRenderer = new PlayerRenderer(entityContext);
            loader.postModBus(new RegisterParticleProvidersEvent(minecraft.particleEngine));
            CBCClientCommon.registerParticleProviders(minecraft.particleEngine);
        } catch (Exception e) {
            throw new IllegalStateException("The mods failed to load", e);
        }
        newWorld();
    }

    private static void registerVanilla() {
        var blocks = BuiltInRegistries.BLOCK;
        blocks.register(ResourceLocation.withDefaultNamespace("air"), Blocks.AIR);
        blocks.register(ResourceLocation.withDefaultNamespace("stone"), Blocks.STONE);
        blocks.register(ResourceLocation.withDefaultNamespace("gravel"), Blocks.GRAVEL);
        blocks.register(ResourceLocation.withDefaultNamespace("iron_block"), Blocks.IRON_BLOCK);
        blocks.register(ResourceLocation.withDefaultNamespace("water"), Blocks.WATER);
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace("explosion"), ParticleTypes.EXPLOSION);
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace("flame"), ParticleTypes.FLAME);
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace("block"), ParticleTypes.BLOCK);
    }

    /**
     * Stops the running world, if any, and starts a new one: a stone floor at y = -1 around the
     * origin, and the local player, an operator, standing on it at (0.5, 0, 0.5).
     */
    public void newWorld() {
        if (server != null) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
            serverConfigs().forEach(c -> c.spec().unload());
        }
        Path world = runDir.resolve("worlds").resolve("world" + ++worlds);
        server = new MinecraftServer();
        ServerLevel overworld = server.overworld();
        // Unlike world generation, the world is only a flat 65 by 65 stone floor from -32 to 32 on
        // both axes, with air everywhere else.
        for (int x = -32; x <= 32; x++) for (int z = -32; z <= 32; z++) overworld.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), 0);
        serverConfigs().forEach(c -> c.spec().load(world.resolve("serverconfig").resolve(c.fileName())));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));

        player = new ServerPlayer(server, overworld, new GameProfile(UUID.randomUUID(), "Player"));
        // The local player gets operator level 4 directly, whatever the cheat setting a real
        // single-player world would use.
        player.setPermissionLevel(4);
        server.getPlayerList().add(player);
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel(Level.OVERWORLD, overworld.storage());
        minecraft.player = new LocalPlayer(minecraft.level, player.getGameProfile());
        minecraft.player.setId(player.getId());
        minecraft.level.addEntity(minecraft.player);
        toServer.clear();
        toClient.clear();
        minecraft.setConnection(new ClientPacketListener(toServer::add));
        player.connection.connectClient(toClient::add);
        minecraft.chat.clear();
        minecraft.overlayMessage = null;
        minecraft.getSoundManager().played.clear();
        minecraft.particleEngine.particles.clear();
        minecraft.particleEngine.created.clear();
        minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        twins.clear();
        visuals.clear();
        CBCClientCommon.SHAKES.clear();
        place(new Vec3(0.5, 0, 0.5), 0, 0);
        clientCommands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands));
    }

    private List<ModConfig> serverConfigs() {
        return loader.mods.stream().flatMap(m -> m.getConfigs().stream()).filter(c -> c.type() == ModConfig.Type.SERVER).toList();
    }

    /** Another player on the server, without a client of its own. */
    public ServerPlayer addPlayer(String name, Vec3 at) {
        ServerPlayer other = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        other.setPos(at);
        other.setOldPosAndRot();
        server.getPlayerList().add(other);
        return other;
    }

    /** Moves the local player, on both sides, and turns it (degrees). */
    public void place(Vec3 at, float yRot, float xRot) {
        for (Player p : new Player[] {player, minecraft.player}) {
            p.setPos(at);
            p.setYRot(yRot);
            p.setXRot(xRot);
            p.setOldPosAndRot();
        }
    }

    /** Puts a stack in the local player's hand; both sides hold the same stack. */
    public void give(InteractionHand hand, ItemStack stack) {
        player.setItemInHand(hand, stack);
        minecraft.player.setItemInHand(hand, stack);
    }

    // ----- ticking

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** One tick: the server, then the client; each first handles what the other sent. */
    public void tick() {
        deliver(toServer, this::serverReceive);
        LocalPlayer local = minecraft.player;
        // The server player takes the client's position and rotation as they are each tick, with
        // none of the checks a real server makes on movement packets.
        player.setPos(local.position());
        player.setYRot(local.getYRot());
        player.setXRot(local.getXRot());
        // The server always ticks here, even while the client is paused, unlike the integrated
        // server, which stops ticking while a single-player game is paused.
        server.tickLevels();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        syncEntities();
        deliver(toClient, minecraft.getConnection()::handle);
        if (minecraft.screen == null) handleKeybinds();
        if (!minecraft.isPaused()) minecraft.level.tickEntities();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (!minecraft.isPaused()) minecraft.particleEngine.tick();
    }

    private static void deliver(List<Object> queue, java.util.function.Consumer<Object> receiver) {
        List<Object> packets = List.copyOf(queue);
        queue.clear();
        packets.forEach(receiver);
    }

    /** Brings the client's entity copies up to date with the server's. */
    private void syncEntities() {
        ServerLevel level = (ServerLevel) player.level();
        Set<Integer> seen = new HashSet<>();
        List<Entity> all = new ArrayList<>();
        level.getAllEntities().forEach(all::add);
        all.addAll(level.players());
        for (Entity entity : all) {
            if (entity == player || entity.isRemoved()) continue;
            Entity twin = twins.get(entity.getId());
            if (twin == null) {
                twin = spawnTwin(entity);
                twins.put(entity.getId(), twin);
                minecraft.level.addEntity(twin);
            }
            seen.add(entity.getId());
            twin.setPos(entity.position());
            twin.setDeltaMovement(entity.getDeltaMovement());
            twin.setYRot(entity.getYRot());
            twin.setXRot(entity.getXRot());
            twin.getEntityData().assignValues(entity.getEntityData());
            if (entity instanceof Player other && twin instanceof Player copy) {
                for (InteractionHand hand : InteractionHand.values()) copy.setItemInHand(hand, other.getItemInHand(hand));
                if (!other.isUsingItem()) copy.stopUsingItem();
                else if (!copy.isUsingItem()) copy.startUsingItem(other.getUsedItemHand());
            }
        }
        for (Integer id : List.copyOf(twins.keySet()))
            if (!seen.contains(id)) {
                twins.remove(id);
                minecraft.level.removeEntity(id);
            }
    }

    private Entity spawnTwin(Entity entity) {
        Entity twin;
        if (entity instanceof Player other) {
            twin = new AbstractClientPlayer(minecraft.level, other.getGameProfile());
        } else {
            twin = entity.getType().create(minecraft.level);
            // A non-player copy is built by saving and reloading the whole server entity, where
            // the real client builds it from a spawn packet.
            twin.load(entity.saveWithoutId(new CompoundTag()));
        }
        twin.setId(entity.getId());
        twin.setUUID(entity.getUUID());
        twin.setPos(entity.position());
        twin.setOldPosAndRot();
        return twin;
    }

    /** What the server does with what the client sends. */
    private void serverReceive(Object packet) {
        switch (packet) {
            case ServerboundCustomPayloadPacket p -> NetworkRegistry.handle(p.id(), p.data(), false, player);
            // The item's use is called directly, without the cooldown check or the handling of its
            // result that the real server's game mode applies.
            case ServerboundUseItemPacket p -> player.getItemInHand(p.hand()).getItem().use(player.level(), player, p.hand());
            // Every player action packet is treated as releasing the held item, whatever action it
            // carries; the real server also handles digging, dropping and swapping hands through
            // it.
            case ServerboundPlayerActionPacket p -> player.releaseUsingItem();
            case ServerboundUseItemOnPacket p -> {
                var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, p.hand(), p.hit().getBlockPos(), p.hit().getDirection()));
                // Only the item's useOn runs: the block's own use, which the real server tries
                // first unless the player is sneaking, is never called.
                if (!event.isCanceled()) player.getItemInHand(p.hand()).getItem().useOn(new UseOnContext(player.level(), player, p.hand(), p.hit()));
            }
            default -> throw new IllegalArgumentException("Unknown packet to the server: " + packet);
        }
    }

    // ----- input, as the client receives it

    /** Right-clicks a block face with the item in a hand. */
    public void useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        LocalPlayer local = minecraft.player;
        // The hit location is always the centre of the clicked face, not the point a real
        // crosshair ray would hit.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.5)), face, pos, false);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(local, hand, pos, face));
        minecraft.getConnection().send(new ServerboundUseItemOnPacket(hand, hit));
    }

    /** Right-clicks a block of an assembled cannon, on the client's copy and then on the server. */
    public boolean interactContraption(PitchOrientedContraptionEntity cannon, BlockPos local) {
        var twin = (PitchOrientedContraptionEntity) minecraft.level.getEntity(cannon.getId());
        // The face is always UP and the hand always MAIN_HAND, whatever the caller aims at.
        if (twin != null) twin.handlePlayerInteraction(minecraft.player, local, Direction.UP, InteractionHand.MAIN_HAND);
        return cannon.handlePlayerInteraction(player, local, Direction.UP, InteractionHand.MAIN_HAND);
    }

    /** A mouse button pressed (action 1) or released (0), outside screens. */
    public void mouse(int button, int action) {
        if (minecraft.screen != null) return;
        // The modifiers are always 0, so a handler never sees Shift, Ctrl or Alt held together
        // with a mouse button.
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, 0)).isCanceled()) return;
        KeyMapping mapping = mapping(true, button);
        if (mapping == null) return;
        mapping.setDown(action != 0);
        if (action == 1) mapping.click();
    }

    /** A key pressed (1), released (0) or repeated (2). */
    public void key(int key, int action) {
        if (minecraft.screen != null) {
            if (action != 0) minecraft.screen.keyPressed(key, 0, 0);
            return;
        }
        KeyMapping mapping = mapping(false, key);
        if (mapping != null) {
            mapping.setDown(action != 0);
            if (action == 1) mapping.click();
        }
        // Scan code and modifiers are always 0 here, unlike real keyboard input.
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action, 0));
    }

    /** The mouse wheel, outside screens. */
    public void scroll(double delta) {
        if (minecraft.screen != null) return;
        // Only the event is posted: if nothing cancels it, the hotbar slot still does not change,
        // unlike the real client.
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, delta));
    }

    private KeyMapping mapping(boolean mouse, int code) {
        var options = minecraft.options;
        // Only attack, use and sneak are recognised; any other key or button reaches no mapping.
        for (KeyMapping mapping : new KeyMapping[] {options.keyAttack, options.keyUse, options.keyShift})
            if (mapping.isMouse() == mouse && mapping.getCode() == code) return mapping;
        return null;
    }

    /** The queued clicks of attack and use, and releasing a held use, as the client does each tick. */
    private void handleKeybinds() {
        var options = minecraft.options;
        LocalPlayer local = minecraft.player;
        while (options.keyAttack.consumeClick())
            NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
        while (options.keyUse.consumeClick()) {
            for (InteractionHand hand : InteractionHand.values()) {
                if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, hand)).isCanceled()) break;
                // Use never targets a block or entity under the crosshair, as the real client does
                // first; it goes straight to using the held item, main hand first.
                if (!local.getItemInHand(hand).isEmpty() && minecraft.gameMode.useItem(local, hand).consumesAction()) break;
            }
        }
        if (local.isUsingItem() && !options.keyUse.isDown()) minecraft.gameMode.releaseUsingItem(local);
    }

    // ----- commands and chat

    /** A chat line as the local player types it: a command goes to the client's commands first, then the server's. */
    public void chat(String line) {
        if (!line.startsWith("/")) {
            Component message = Component.translatable("chat.type.text", player.getGameProfile().getName(), line);
            // Chat goes out to every player as a system message built from the translation key,
            // not as a real player chat message.
            for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(message);
            return;
        }
        String command = line.substring(1);
        // Client commands run with permission level 0.
        CommandSourceStack source = new CommandSourceStack(null, minecraft.player, player.getGameProfile().getName(), 0, minecraft.chat::add);
        var parse = clientCommands.parse(command, source);
        if (parse.error() == null) {
            try {
                clientCommands.execute(parse, source);
            } catch (CommandSyntaxException e) {
                source.sendFailure(e.getRawMessage() instanceof Component c ? c : Component.literal(e.getMessage()));
            }
            return;
        }
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    // ----- drawing

    /** Draws one frame at a partial tick: the world relative to the camera, then the HUD and any screen. */
    public Frame frame(float partialTick) {
        LocalPlayer local = minecraft.player;
        Camera camera = minecraft.gameRenderer.getMainCamera();
        camera.setup(local, partialTick);
        boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
        // Any view other than first person backs the camera 4 blocks along the look vector with no
        // clipping against blocks, so the front view shows the same as the back view.
        if (!firstPerson) camera.setPosition(camera.getPosition().subtract(new Vec3(camera.getLookVector()).scale(4)));
        entityRenderers.camera = camera;
        double fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(minecraft.options.fov().get(), true)).getFOV();
        minecraft.renderBuffers().reset();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        PoseStack poses = new PoseStack();
        // Every entity and block entity gets full sky light and no block light, whatever the real
        // light level at its position.
        int light = LightTexture.pack(0, 15);
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity == local && firstPerson) continue;
            if (entity instanceof AbstractClientPlayer shown) {
                Vec3 at = shown.getPosition(partialTick).subtract(camera.getPosition());
                poses.pushPose();
                poses.translate(at.x, at.y, at.z);
                playerRenderer.render(shown, shown.getYRot(), partialTick, poses, buffers, light);
                poses.popPose();
            } else entityRenderers.render(entity, partialTick, poses, buffers, light);
        }
        renderBlockEntities(partialTick, poses, buffers, camera, light);
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poses, DeltaTracker.of(partialTick), camera));
        minecraft.particleEngine.render(camera, partialTick, buffers);
        List<InteractionHand> hands = new ArrayList<>();
        if (firstPerson)
            for (InteractionHand hand : InteractionHand.values())
                if (!NeoForge.EVENT_BUS.post(new RenderHandEvent(hand)).isCanceled()) hands.add(hand);
        buffers.endBatch();

        GuiGraphics gui = new GuiGraphics(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
        boolean crosshair = !NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.CROSSHAIR, gui)).isCanceled();
        if (crosshair) {
            int cx = gui.guiWidth() / 2, cy = gui.guiHeight() / 2;
            // The crosshair is two white rectangles 9 pixels long, not the game's crosshair
            // sprite.
            gui.fill(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
            gui.fill(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        if (minecraft.screen != null) minecraft.screen.render(gui, -1, -1, partialTick);
        return new Frame(buffers, gui, fov, crosshair, hands);
    }

    private void renderBlockEntities(float partialTick, PoseStack poses, MultiBufferSource buffers, Camera camera, int light) {
        for (BlockEntity entity : minecraft.level.blockEntities()) {
            Vec3 at = Vec3.atLowerCornerOf(entity.getBlockPos()).subtract(camera.getPosition());
            poses.pushPose();
            poses.translate(at.x, at.y, at.z);
            renderBlockEntity(entity, partialTick, poses, buffers, light);
            poses.popPose();
        }
        // An assembled cannon's block entities turn with it about the breech's centre, as Create's contraption renderer does.
        for (Entity moving : minecraft.level.entitiesForRendering()) {
            if (!(moving instanceof PitchOrientedContraptionEntity cannon)) continue;
            Vec3 at = cannon.getPosition(partialTick).subtract(camera.getPosition());
            cannon.getContraption().presentBlockEntities.forEach((local, entity) -> {
                poses.pushPose();
                poses.translate(at.x + 0.5, at.y + 0.5, at.z + 0.5);
                poses.mulPose(cannon.rotation(partialTick));
                poses.translate(local.getX() - 0.5, local.getY() - 0.5, local.getZ() - 0.5);
                renderBlockEntity(entity, partialTick, poses, buffers, light);
                poses.popPose();
            });
        }
    }

    /** Creates the block entity's visual on first sight, and draws it with its renderer at the current pose. */
    @SuppressWarnings("unchecked")
    private void renderBlockEntity(BlockEntity entity, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        if (!visuals.containsKey(entity)) {
            // A visual is only created and kept in visuals; nothing here updates or draws it, so
            // the drawing comes from the block entity renderer alone.
            BlockEntityVisual<?> visual = SimpleBlockEntityVisualizer.createVisual(new dev.engine_room.flywheel.api.visualization.VisualizationContext() {}, entity, partialTick);
            if (visual != null) visuals.put(entity, visual);
        }
        BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.get(entity.getType());
        if (renderer != null) renderer.render(entity, partialTick, poses, buffers, light, OverlayTexture.NO_OVERLAY);
    }

    private static void deleteTree(Path root) {
        if (!Files.exists(root)) return;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
