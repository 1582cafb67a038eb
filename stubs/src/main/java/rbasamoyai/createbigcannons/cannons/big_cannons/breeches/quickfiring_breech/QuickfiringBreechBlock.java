// Stand-in for Create Big Cannons: a quickfiring breech. On an assembled cannon, using it opens or closes it;
// opening lets the smoke of the last shot out behind the cannon.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech;

import java.util.function.Supplier;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.CannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.BigCannonBlock;
import rbasamoyai.createbigcannons.cannons.big_cannons.material.BigCannonMaterial;
import rbasamoyai.createbigcannons.effects.particles.smoke.QuickFiringBreechSmokeParticleData;

public abstract class QuickfiringBreechBlock extends CannonBlock implements BigCannonBlock {
    public QuickfiringBreechBlock(Properties properties, BigCannonMaterial material, Supplier<? extends Block> counterpart) {
        // The material argument is dropped in this stub, unlike Create Big Cannons, which keeps it
        // as the breech's material.
        super(properties, Shapes.block());
    }

    @Override
    public abstract BlockEntityType<? extends QuickfiringBreechBlockEntity> getBlockEntityType();

    public boolean onInteractWhileAssembled(Player player, BlockPos localPos, Direction side, InteractionHand hand, Level level,
            Contraption contraption, BlockEntity blockEntity, StructureTemplate.StructureBlockInfo info, AbstractContraptionEntity entity) {
        if (!(blockEntity instanceof QuickfiringBreechBlockEntity breech)) return false;
        if (!(level instanceof ServerLevel server)) return true;
        breech.setOpen(!breech.isOpen());
        if (breech.isOpen() && contraption instanceof AbstractMountedCannonContraption cannon && entity instanceof PitchOrientedContraptionEntity pitch) {
            Vec3 at = pitch.toGlobalVector(Vec3.atCenterOf(localPos), 1);
            Vec3 back = pitch.applyRotation(Vec3.atLowerCornerOf(cannon.initialOrientation().getOpposite().getNormal()), 1);
            server.sendParticles(new QuickFiringBreechSmokeParticleData(), at.x, at.y, at.z, 0, back.x, back.y, back.z, 0.1);
        }
        return true;
    }
}
