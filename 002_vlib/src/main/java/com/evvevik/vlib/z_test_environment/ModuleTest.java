/*
 * Test module "test" that registers a tile-backed test block with its menu and screen, a test
 * item, a test slab, a controller and slave block pair with tiles, and two JSON reload listeners.
 * setupModule registers the shared TestComponent and builds a one-tier structure map from it. The
 * public static fields are filled as a side effect of registration and read elsewhere. TileTest's
 * constructor uses BLK_TILE_TYPE, BlockTest.Cont uses BLK_CONT_TYPE, and registerAssetsClient
 * reads both menu types, so all of them must come after registerAssets has assigned them.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.core.obj.fluid.base.FluidCreator;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.core.util.wrapped.VLContainerType;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLRegistryServer;
import com.evvevik.vlib.core.util.wrapped.VLTileType;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsClient;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsServer;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.StructureMap;
import com.evvevik.vlib.multiblock.component.ComponentRegistry;
import com.evvevik.vlib.z_test_environment.mb.TestComponent;
import com.evvevik.vlib.z_test_environment.mb.TestContContainer;
import com.evvevik.vlib.z_test_environment.mb.TestContGUI;
import com.evvevik.vlib.z_test_environment.mb.TestControllerBlock;
import com.evvevik.vlib.z_test_environment.mb.TestControllerTile;
import com.evvevik.vlib.z_test_environment.mb.TestSlaveBlock;
import com.evvevik.vlib.z_test_environment.mb.TestSlaveTile;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ModuleTest extends VLModule implements IRegisterAssets, IRegisterAssetsClient, IRegisterAssetsServer
{
  public static Block BLK;
  public static BlockEntityType<?> BLK_TILE_TYPE;
  public static MenuType<BlockTest.Cont> BLK_CONT_TYPE;

  public static Block CONT;
  public static BlockEntityType<?> CONT_TILE_TYPE;
  public static MenuType<TestContContainer> CONT_CONT_TYPE;

  public static Block SLAVE;
  public static BlockEntityType<?> SLAVE_TILE_TYPE;

  public ModuleTest()
  {
    super("test");
  }

  /**
   * One TestComponent instance is created when the class loads. The same instance is registered
   * with ComponentRegistry and used at every position of the test structure.
   */
  public static TestComponent COMP = new TestComponent();
  public static Structure TEST;
  public static StructureMap LIST;
  public static FluidCreator fluid_test;

  @Override
  public void setupModule()
  {
    ComponentRegistry.getInstance().register(ModuleTest.COMP);

    // Builds tier 1 of the map from three COMP entries, offset by one block along x, y and z,
    // valid in every orientation from XYZOrientation.getAll(). TEST is assigned inside the
    // expression so the structure can also be reached on its own.
    ModuleTest.LIST = new StructureMap(new VLID("valkyrielib", "test"))
        .addTier(
            1,
            ModuleTest.TEST = Structure.Builder.create()
                .addValidOrientation(XYZOrientation.getAll())
                .addComponent(ModuleTest.COMP, 1, 0, 0)
                .addComponent(ModuleTest.COMP, 0, 1, 0)
                .addComponent(ModuleTest.COMP, 0, 0, 1)
                .build()
        );
  }


  @Override
  public void registerAssets(IConfig config, VLRegistry registry)
  {
    // Each block is stored in its static field inside the register call because VLID.from on the
    // following lines needs that instance. Moving the container or tile registration above it
    // would read the field before it is set.
    registry.registerBlock(BLK = new BlockTest(new VLID("valkyrielib", "test")));
    registry.registerContainerType(BLK_CONT_TYPE = VLContainerType.create(BlockTest.Cont::new, VLID.from(BLK)));
    registry.registerTileType(BLK_TILE_TYPE = VLTileType.create(TileTest::new, VLID.from(BLK), BLK));
    // The item and slab are registered without keeping a reference.
    registry.registerItem(new ItemTest(new VLID("valkyrielib", "test_item")));
    registry.registerBlock(new SlabTest(new VLID("valkyrielib", "test_slab")));

    registry.registerBlock(CONT = new TestControllerBlock("cont"));
    registry.registerContainerType(CONT_CONT_TYPE = VLContainerType.create(TestContContainer::new, VLID.from(CONT)));
    registry.registerTileType(CONT_TILE_TYPE = VLTileType.create(TestControllerTile::new, VLID.from(CONT), CONT));

    // The slave block gets a tile type but no menu type.
    registry.registerBlock(SLAVE = new TestSlaveBlock("slave"));
    registry.registerTileType(SLAVE_TILE_TYPE = VLTileType.create(TestSlaveTile::new, VLID.from(SLAVE), SLAVE));

    // RecipeTestDatapack shares the TestDataRegistry singleton, while TestDataLoader builds its
    // own registry.
    registry.registerReloadListener(new TestDataLoader());
    registry.registerReloadListener(new RecipeTestDatapack(RecipeTestDatapack.TestDataRegistry.getInstance()));
  }


  @Override
  @OnlyIn(Dist.CLIENT)
  public void registerAssetsClient(IConfig config, VLRegistryClient reg)
  {
    // Binds each menu type to the screen constructor that draws it. Both fields are null if this
    // runs before registerAssets.
    reg.registerScreenFactory(BLK_CONT_TYPE, BlockTest.Gui::new);

    reg.registerScreenFactory(CONT_CONT_TYPE, TestContGUI::new);
  }


  @Override
  public void registerAssetsServer(IConfig config, VLRegistryServer reg)
  {

  }
}
