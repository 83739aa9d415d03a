/*
 * Holds resim_no and plan_adi; WebPage builds plan URLs from plan_adi.
 */
package tr.valderix.osmangazi.data;

public class ConstructionStatus {

	public String resim_no;
	
	public String plan_adi;		
}
