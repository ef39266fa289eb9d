/*
 * Loads JSON entries from the "valkyrielib" "test_data" location into TestData objects and hands
 * them to the TestDataRegistry singleton. Parsing goes through a Gson instance whose only added
 * adapter is TestDataDeserializer, which reads an item stack provider and an integer provider for
 * each entry. The registry creates itself lazily, subscribes to the Forge event bus, and swaps in
 * fresh collections on every reload.
 */
package com.evvevik.vlib.z_test_environment;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.core.io.datapack.IDataRegistryReloader;
import com.evvevik.vlib.core.io.datapack.JsonDataLoader;
import com.evvevik.vlib.core.io.json.ITypedDeserializer;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RecipeTestDatapack extends JsonDataLoader<RecipeTestDatapack.TestData, RecipeTestDatapack.TestDataRegistry>
{
  public RecipeTestDatapack(TestDataRegistry testDataRegistry)
  {
    // Gson is built with DESERIALIZER registered under its own getType(), so TestData values are
    // parsed by deserialize below.
    super("valkyrielib", "test_data", TestData.class, testDataRegistry, new GsonBuilder().registerTypeAdapter(DESERIALIZER.getType(), DESERIALIZER).create());
  }

  /**
   * Although declared after the constructor, this static field is set when the class initializes,
   * before any constructor can read it.
   */
  private static TestDataDeserializer DESERIALIZER = new TestDataDeserializer();


  @Override
  protected void handleException(VLID id, Exception e)
  {

  }

  public static class TestData
  {
    public Provider<ItemStack> itemstack;
    public Provider<Integer> energy;
  }

  public static class TestDataRegistry implements IDataRegistryReloader<TestData>
  {
    private static TestDataRegistry INST;


    /**
     * The first call creates the instance and registers it on MinecraftForge.EVENT_BUS. Later
     * calls return the same object, so the bus registration happens once.
     */
    public static TestDataRegistry getInstance()
    {
      if(INST == null)
      {
        INST = new TestDataRegistry();
        MinecraftForge.EVENT_BUS.register(INST);
      }

      return INST;
    }

    private Map<VLID, TestData> data;
    private List<TestData> dataList;


    private TestDataRegistry()
    {
      this.data = Maps.newConcurrentMap();
      this.dataList = Lists.newArrayList();
    }


    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load e)
    {
    }

    @Override
    public void reloadData(Map<VLID, TestData> loaded)
    {
      // Fresh collections replace the old ones instead of being cleared, so a caller still holding
      // the previous map keeps the previous entries.
      this.data = Maps.newConcurrentMap();
      this.dataList = Lists.newArrayList();

      this.data.putAll(loaded);
      this.dataList.addAll(loaded.values());

      for(TestData td : this.dataList)
      {
      }
    }


    /**
     * When two entries clash, the left one is kept and the right one is discarded.
     */
    @Override
    public TestData merge(TestData left, TestData right)
    {
      return left;
    }
  }

  public static class TestDataDeserializer implements ITypedDeserializer<TestData>
  {

    private TypeToken<TestData> tt = TypeToken.get(TestData.class);


    @Override
    public TypeToken<TestData> getTypeToken()
    {
      return this.tt;
    }


    @Override
    public String getTypeIdentifier()
    {
      return "testdata";
    }


    @Override
    public TestData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
      TestData data = new TestData();
      // Both members are read from the entry's JSON object. An entry that is not an object makes
      // getAsJsonObject throw IllegalStateException.
      data.itemstack = DeserializerUtils.readProviderFromJson(json.getAsJsonObject().get("itemstack"), context);
      data.energy = DeserializerUtils.readProviderFromJson(json.getAsJsonObject().get("energy"), context);
      return data;
    }
  }
}
