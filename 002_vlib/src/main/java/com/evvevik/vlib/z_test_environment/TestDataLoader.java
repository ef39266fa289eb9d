/*
 * Loads JSON entries from the "valkyrielib" "tests" location into TestJson objects, using a plain
 * pretty-printing Gson that fills the name and value fields by reflection. The results go to a
 * TestRegistry that each loader creates for itself. Any load failure becomes a RuntimeException
 * with a fixed message, which drops the id and the cause.
 */
package com.evvevik.vlib.z_test_environment;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvevik.vlib.core.io.datapack.IDataRegistryReloader;
import com.evvevik.vlib.core.io.datapack.JsonDataLoader;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.List;
import java.util.Map;

public class TestDataLoader extends JsonDataLoader<TestDataLoader.TestJson, TestDataLoader.TestRegistry>
{
  private static Gson gson = new GsonBuilder().setPrettyPrinting().create();


  public TestDataLoader()
  {
    super("valkyrielib", "tests", TestJson.class, new TestRegistry(), gson);
  }

  @Override
  protected void handleException(VLID id, Exception e)
  {
    throw new RuntimeException("TestJson Broken and Chocking");
  }

  public static class TestJson
  {
    String name;
    String value;


    @Override
    public String toString()
    {
      return "{" + this.name + ":" + this.value + "}";
    }
  }

  public static class TestRegistry implements IDataRegistryReloader<TestJson>
  {
    private List<TestJson> tests;


    public TestRegistry()
    {
      this.tests = Lists.newArrayList();
    }


    @Override
    public void reloadData(Map<VLID, TestJson> loaded)
    {
      // Clearing first means each reload holds only the latest entries. Map keys are discarded,
      // and the order follows loaded.values().
      this.tests.clear();
      loaded.values().forEach(testJson -> this.tests.add(testJson));
    }


    @Override
    public TestJson merge(TestJson left, TestJson right)
    {
      // Keeps the left entry on a clash.
      return left;
    }
  }
}
