/*
 * Declares the mod's registers for blocks, items, entity types, block entity types, sounds and one
 * creative tab, and fills them while the class loads. Cannon parts are Create Big Cannons block
 * classes whose anonymous subclasses point getBlockEntityType at holders declared further down,
 * while those block entity types list the same blocks back; every cross-reference sits inside a
 * supplier or method body, so it resolves only when the game registers or uses the content. A loop
 * over EnergyColor adds a shell entity, bolt entity, shell block, shell item and cartridge per
 * colour and records them in EnumMaps. register(IEventBus) must run before any holder is read.
 */
package dev.stas.stellarcannons;

import dev.stas.stellarcannons.calibration.CalibrationKeyItem;
import dev.stas.stellarcannons.munition.EnergyAutocannonProjectile;
import dev.stas.stellarcannons.munition.EnergyCartridgeItem;
import dev.stas.stellarcannons.munition.EnergyShellBlock;
import dev.stas.stellarcannons.munition.EnergyShellProjectile;
import dev.stas.stellarcannons.spotting.SpotterBinocularsItem;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBarrelBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.AutocannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AbstractAutocannonBreechBlockEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechBlockEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring.AutocannonRecoilSpringBlock;
import rbasamoyai.createbigcannons.cannons.autocannon.recoil_spring.AutocannonRecoilSpringBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlockEntity;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonTubeBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlockEntity;
import rbasamoyai.createbigcannons.crafting.casting.CannonCastShape;
import rbasamoyai.createbigcannons.index.CBCAutocannonMaterials;
import rbasamoyai.createbigcannons.index.CBCBigCannonMaterials;
import rbasamoyai.createbigcannons.index.CBCBlocks;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlockItem;

/**
 * Only static members and a private constructor, so it is never instantiated and all content
 * exists once the class is initialised.
 */
public final class StellarContent
{
    /**
     * Every register uses the same "stellarcannons" namespace, so a name such as
     * "laser_cannon_barrel" becomes the id stellarcannons:laser_cannon_barrel in its own registry.
     */
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(Registries.BLOCK, "stellarcannons");
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(Registries.ITEM, "stellarcannons");
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "stellarcannons");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "stellarcannons");
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(Registries.SOUND_EVENT, "stellarcannons");
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "stellarcannons");

    /**
     * Both tools are limited to stacks of one.
     */
    public static final DeferredHolder<Item, CalibrationKeyItem> CALIBRATION_KEY =
        ITEMS.register("calibration_key",
            () -> new CalibrationKeyItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, SpotterBinocularsItem> SPOTTER_BINOCULARS =
        ITEMS.register("spotter_binoculars",
            () -> new SpotterBinocularsItem(new Item.Properties().stacksTo(1)));

    /**
     * These four maps start empty and are filled by the static block, which runs after all field
     * initialisers above it; once the class is loaded each holds exactly one holder per
     * EnergyColor constant.
     */
    public static final EnumMap<EnergyColor, DeferredHolder<EntityType<?>, EntityType<EnergyShellProjectile>>> SHELL_ENTITIES =
        new EnumMap<>(EnergyColor.class);
    public static final EnumMap<EnergyColor, DeferredHolder<EntityType<?>, EntityType<EnergyAutocannonProjectile>>> BOLT_ENTITIES =
        new EnumMap<>(EnergyColor.class);
    public static final EnumMap<EnergyColor, DeferredHolder<Block, EnergyShellBlock>> SHELLS =
        new EnumMap<>(EnergyColor.class);
    public static final EnumMap<EnergyColor, DeferredHolder<Item, EnergyCartridgeItem>> CARTRIDGES =
        new EnumMap<>(EnergyColor.class);

    /**
     * Each field goes through sound(), so the registry name and the sound event's location are the
     * same string.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> HEAVY_FIRE = sound("heavy_laser_fire");
    public static final DeferredHolder<SoundEvent, SoundEvent> LIGHT_FIRE = sound("light_laser_fire");
    public static final DeferredHolder<SoundEvent, SoundEvent> HEAVY_IMPACT = sound("heavy_energy_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> LIGHT_IMPACT = sound("light_energy_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> RICOCHET = sound("energy_ricochet");
    public static final DeferredHolder<SoundEvent, SoundEvent> COOLING = sound("barrel_cooling");
    public static final DeferredHolder<SoundEvent, SoundEvent> BREECH_VENT = sound("breech_vent");
    public static final DeferredHolder<SoundEvent, SoundEvent> SPOTTER_PING = sound("spotter_ping");

    /**
     * The anonymous subclass returns TUBE_ENTITY, declared further down; that compiles because the
     * reference sits in a method body and is read only when the game needs the block entity type.
     * The final true is passed to LaserCannonBlockItem as its big flag.
     */
    public static final DeferredHolder<Block, BigCannonTubeBlock> LASER_BARREL = block("laser_cannon_barrel",
        () -> new BigCannonTubeBlock(metal(), CBCBigCannonMaterials.STEEL, () -> CannonCastShape.VERY_SMALL,
            Block.box(2, 0, 2, 14, 16, 14)) {
            @Override public BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType() {
                return TUBE_ENTITY.get();
            }
        }, true);
    /**
     * Same as the barrel apart from the MEDIUM cast shape and a full 16 by 16 by 16 box, and it
     * shares TUBE_ENTITY with it.
     */
    public static final DeferredHolder<Block, BigCannonTubeBlock> LASER_CHAMBER = block("laser_cannon_chamber",
        () -> new BigCannonTubeBlock(metal(), CBCBigCannonMaterials.STEEL, () -> CannonCastShape.MEDIUM,
            Block.box(0, 0, 0, 16, 16, 16)) {
            @Override public BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType() {
                return TUBE_ENTITY.get();
            }
        }, true);
    /**
     * Shares BREECH_ENTITY with FIELD_BREECH; the third argument reuses the Create Big Cannons
     * steel sliding breech holder.
     */
    public static final DeferredHolder<Block, QuickfiringBreechBlock> LASER_BREECH = block("laser_cannon_breech",
        () -> new QuickfiringBreechBlock(metal(), CBCBigCannonMaterials.STEEL, CBCBlocks.STEEL_SLIDING_BREECH) {
            @Override public BlockEntityType<? extends QuickfiringBreechBlockEntity> getBlockEntityType() {
                return BREECH_ENTITY.get();
            }
        }, true);
    /**
     * Autocannon parts pass false as the big flag, unlike the three big-cannon parts above.
     */
    public static final DeferredHolder<Block, AutocannonBarrelBlock> AUTO_BARREL = block("laser_autocannon_barrel",
        () -> new AutocannonBarrelBlock(metal(), CBCAutocannonMaterials.STEEL) {
            @Override public BlockEntityType<? extends AutocannonBlockEntity> getBlockEntityType() {
                return AUTO_TUBE_ENTITY.get();
            }
        }, false);
    public static final DeferredHolder<Block, AutocannonBreechBlock> AUTO_BREECH = block("laser_autocannon_breech",
        () -> new AutocannonBreechBlock(metal(), CBCAutocannonMaterials.STEEL) {
            @Override public BlockEntityType<? extends AbstractAutocannonBreechBlockEntity> getBlockEntityType() {
                return AUTO_BREECH_ENTITY.get();
            }
        }, false);
    // The spring's barrel state comes from the barrel of its own chain.
    public static final DeferredHolder<Block, AutocannonRecoilSpringBlock> AUTO_SPRING = block("laser_autocannon_recoil_spring",
        () -> new AutocannonRecoilSpringBlock(metal(), CBCAutocannonMaterials.STEEL,
            direction -> AUTO_BARREL.get().defaultBlockState().setValue(
                AutocannonBarrelBlock.FACING, direction)) {
            @Override public BlockEntityType<? extends AutocannonRecoilSpringBlockEntity> getBlockEntityType() {
                return SPRING_ENTITY.get();
            }
        }, false);

    /**
     * The field_ parts repeat the laser_ parts with the same materials, cast shapes, boxes and
     * shared block entity types; only their registry names differ, so a change to one set normally
     * needs the same change here.
     */
    public static final DeferredHolder<Block, BigCannonTubeBlock> FIELD_BARREL = block("field_cannon_barrel",
        () -> new BigCannonTubeBlock(metal(), CBCBigCannonMaterials.STEEL, () -> CannonCastShape.VERY_SMALL,
            Block.box(2, 0, 2, 14, 16, 14)) {
            @Override public BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType() {
                return TUBE_ENTITY.get();
            }
        }, true);
    public static final DeferredHolder<Block, BigCannonTubeBlock> FIELD_CHAMBER = block("field_cannon_chamber",
        () -> new BigCannonTubeBlock(metal(), CBCBigCannonMaterials.STEEL, () -> CannonCastShape.MEDIUM,
            Block.box(0, 0, 0, 16, 16, 16)) {
            @Override public BlockEntityType<? extends BigCannonBlockEntity> getBlockEntityType() {
                return TUBE_ENTITY.get();
            }
        }, true);
    public static final DeferredHolder<Block, QuickfiringBreechBlock> FIELD_BREECH = block("field_cannon_breech",
        () -> new QuickfiringBreechBlock(metal(), CBCBigCannonMaterials.STEEL, CBCBlocks.STEEL_SLIDING_BREECH) {
            @Override public BlockEntityType<? extends QuickfiringBreechBlockEntity> getBlockEntityType() {
                return BREECH_ENTITY.get();
            }
        }, true);
    public static final DeferredHolder<Block, AutocannonBarrelBlock> FIELD_AUTO_BARREL = block("field_autocannon_barrel",
        () -> new AutocannonBarrelBlock(metal(), CBCAutocannonMaterials.STEEL) {
            @Override public BlockEntityType<? extends AutocannonBlockEntity> getBlockEntityType() {
                return AUTO_TUBE_ENTITY.get();
            }
        }, false);
    public static final DeferredHolder<Block, AutocannonBreechBlock> FIELD_AUTO_BREECH = block("field_autocannon_breech",
        () -> new AutocannonBreechBlock(metal(), CBCAutocannonMaterials.STEEL) {
            @Override public BlockEntityType<? extends AbstractAutocannonBreechBlockEntity> getBlockEntityType() {
                return AUTO_BREECH_ENTITY.get();
            }
        }, false);
    /**
     * Maps a direction to FIELD_AUTO_BARREL rather than AUTO_BARREL, e.g. NORTH gives the field
     * barrel's default state with FACING set to NORTH.
     */
    public static final DeferredHolder<Block, AutocannonRecoilSpringBlock> FIELD_AUTO_SPRING = block("field_autocannon_recoil_spring",
        () -> new AutocannonRecoilSpringBlock(metal(), CBCAutocannonMaterials.STEEL,
            direction -> FIELD_AUTO_BARREL.get().defaultBlockState().setValue(
                AutocannonBarrelBlock.FACING, direction)) {
            @Override public BlockEntityType<? extends AutocannonRecoilSpringBlockEntity> getBlockEntityType() {
                return SPRING_ENTITY.get();
            }
        }, false);

    /**
     * One type serves all four tube blocks; a block entity type accepts only the blocks listed in
     * its builder, so a new tube block must be added here. The factory names its own holder with
     * the class qualifier because a plain simple-name reference to a field inside its own
     * initialiser does not compile.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BigCannonBlockEntity>> TUBE_ENTITY =
        BLOCK_ENTITIES.register("laser_tube", () -> BlockEntityType.Builder.of(
            (pos, state) -> new BigCannonBlockEntity(StellarContent.TUBE_ENTITY.get(), pos, state),
            LASER_BARREL.get(), LASER_CHAMBER.get(), FIELD_BARREL.get(), FIELD_CHAMBER.get()).build(null));
    /**
     * Breech type for both quickfiring breeches, resolved through the block's getBlockEntityType
     * override.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<QuickfiringBreechBlockEntity>> BREECH_ENTITY =
        BLOCK_ENTITIES.register("laser_breech", () -> BlockEntityType.Builder.of(
            (pos, state) -> new QuickfiringBreechBlockEntity(StellarContent.BREECH_ENTITY.get(), pos, state),
            LASER_BREECH.get(), FIELD_BREECH.get()).build(null));
    /**
     * The three autocannon types follow the same pattern, each listing the laser block and its
     * field twin.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutocannonBlockEntity>> AUTO_TUBE_ENTITY =
        BLOCK_ENTITIES.register("laser_auto_tube", () -> BlockEntityType.Builder.of(
            (pos, state) -> new AutocannonBlockEntity(StellarContent.AUTO_TUBE_ENTITY.get(), pos, state),
            AUTO_BARREL.get(), FIELD_AUTO_BARREL.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutocannonBreechBlockEntity>> AUTO_BREECH_ENTITY =
        BLOCK_ENTITIES.register("laser_auto_breech", () -> BlockEntityType.Builder.of(
            (pos, state) -> new AutocannonBreechBlockEntity(StellarContent.AUTO_BREECH_ENTITY.get(), pos, state),
            AUTO_BREECH.get(), FIELD_AUTO_BREECH.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutocannonRecoilSpringBlockEntity>> SPRING_ENTITY =
        BLOCK_ENTITIES.register("laser_auto_spring", () -> BlockEntityType.Builder.of(
            (pos, state) -> new AutocannonRecoilSpringBlockEntity(StellarContent.SPRING_ENTITY.get(), pos, state),
            AUTO_SPRING.get(), FIELD_AUTO_SPRING.get()).build(null));

    static {
        // Each lambda below captures this iteration's color, so an entity or item built later
        // still receives the colour it was registered for.
        for (EnergyColor color : EnergyColor.values()) {
            // The string given to build() repeats the full id of the registry name; the shell is a
            // 0.8 block cube, tracked by clients 32 chunks away, synced every tick and immune to
            // fire.
            DeferredHolder<EntityType<?>, EntityType<EnergyShellProjectile>> shellEntity = ENTITIES.register(
                color.id + "_energy_shell",
                () -> EntityType.Builder.<EnergyShellProjectile>of(
                        (type, level) -> new EnergyShellProjectile(type, level, color), MobCategory.MISC)
                    .sized(0.8F, 0.8F)
                    .clientTrackingRange(32)
                    .updateInterval(1)
                    .fireImmune()
                    .build("stellarcannons:" + color.id + "_energy_shell"));
            // The bolt uses the same settings as the shell except for its 0.2 block size.
            DeferredHolder<EntityType<?>, EntityType<EnergyAutocannonProjectile>> boltEntity = ENTITIES.register(
                color.id + "_energy_bolt",
                () -> EntityType.Builder.<EnergyAutocannonProjectile>of(
                        (type, level) -> new EnergyAutocannonProjectile(type, level, color), MobCategory.MISC)
                    .sized(0.2F, 0.2F)
                    .clientTrackingRange(32)
                    .updateInterval(1)
                    .fireImmune()
                    .build("stellarcannons:" + color.id + "_energy_bolt"));
            // Recording the holders here lets other code look up a colour's entity types without
            // rebuilding the registry name.
            SHELL_ENTITIES.put(color, shellEntity);
            BOLT_ENTITIES.put(color, boltEntity);

            // The block receives the entity holder itself, not a resolved type, since nothing is
            // registered yet while this loop runs.
            DeferredHolder<Block, EnergyShellBlock> shell = BLOCKS.register(color.id + "_energy_shell",
                () -> new EnergyShellBlock(BlockBehaviour.Properties.of()
                    .strength(2.0F)
                    .sound(SoundType.METAL), shellEntity));
            // The shell block's item is registered under the same name, so block and item share
            // one id per colour.
            SHELLS.put(color, shell);
            // shell.get() runs only inside the supplier, after the block registry has been filled.
            ITEMS.register(color.id + "_energy_shell", () -> new ProjectileBlockItem(shell.get(),
                    new Item.Properties()) {
                // Adds one translated tooltip line and does not call super, so this line is the
                // only text this override adds.
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines,
                                            TooltipFlag flag) {
                    lines.add(Component.translatable("tooltip.stellarcannons.shell"));
                }
            });
            // The cartridge item, like the shell block, receives the bolt's entity holder.
            CARTRIDGES.put(color, ITEMS.register(color.id + "_energy_cartridge",
                () -> new EnergyCartridgeItem(new Item.Properties(), boltEntity)));
        }

        // Runs after the loop, so the tab's item list covers every item in ITEMS: the two tools,
        // every cannon part's block item and each colour's shell item and cartridge.
        TABS.register("stellar_cannons", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.stellarcannons"))
            .icon(() -> new ItemStack(LASER_BARREL.get()))
            .displayItems((params, out) -> ITEMS.getEntries().forEach(item -> out.accept(item.get())))
            .build());
    }

    /**
     * Shared properties for all cannon parts: hardness 5, blast resistance 8, netherite sounds and
     * light level 5 in every state. noOcclusion stops the game from culling neighbouring faces,
     * which matters for the barrel's box that is narrower than a full block.
     */
    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.of()
            .strength(5.0F, 8.0F)
            .sound(SoundType.NETHERITE_BLOCK)
            .lightLevel(state -> 5)
            .noOcclusion();
    }

    /**
     * Each call registers one sound whose location equals its registry name, e.g. "spotter_ping"
     * gives stellarcannons:spotter_ping.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("stellarcannons", name)));
    }

    // Registers the block together with its cannon block item.
    private static <B extends Block> DeferredHolder<Block, B> block(String name, Supplier<B> factory, boolean big) {
        // The block and its item share one name, so both get the same id.
        DeferredHolder<Block, B> block = BLOCKS.register(name, factory);
        // The item supplier reads block.get() only when items are registered, after blocks; big is
        // passed straight to LaserCannonBlockItem.
        ITEMS.register(name, () -> new LaserCannonBlockItem(block.get(), new Item.Properties(), big));
        return block;
    }

    /**
     * Attaches all six registers to the mod event bus; until this runs no holder here can be
     * resolved.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        BLOCK_ENTITIES.register(bus);
        SOUNDS.register(bus);
        TABS.register(bus);
    }

    private StellarContent() {}
}
