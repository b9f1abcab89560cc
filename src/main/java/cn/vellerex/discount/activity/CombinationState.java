/*
 * Holds a type and a value for CombinationActivity as plain strings, starting as type "1" with an
 * empty value; the getters and setters do no checking.
 */
package cn.vellerex.discount.activity;

final class CombinationState
{
  private CombinationActivity activity;
  private String type;
  private String value;

  CombinationState(CombinationActivity activity)
  {
	  this.activity = activity;
    this.type = "1";
    this.value = "";
  }

  public final String getValue()
  {
    return this.value;
  }

  public final void setValue(String value)
  {
    this.value = value;
  }
  public final String getType()
  {
    return this.type;
  }
  public final void setType(String type)
  {
    this.type = type;
  }
}
