/*
 * Builds a Brick whose string fields are all empty, numeric fields zero, boolean flag false and
 * child list empty, giving callers a default object with no null fields.
 */
package com.jalretor.akte.entity;

import java.util.ArrayList;
import java.util.List;

public class Error_Brick {
	public Brick getcsh(){
		Brick b = new Brick();
		b.setTitle("");
		b.setId("");
		b.setB_gx_url("");
		b.setB_gx_version("");
		b.setB_gx_describe("");
		b.setB_jiage("");
		b.setB_xianjia("");
		b.setB_timeA("");
		b.setB_timeB("");
		b.setB_type(0);
		b.setB_peo(0);
		// A new empty list is set, so callers can iterate or add to B_b without a null check.
		List<Brick> lb = new ArrayList<>();
		b.setB_b(lb);
		b.setFlag(0);
		b.setDg_a_id("");
		b.setDg_b_id("");
		b.setMessage("");
		b.setCode("");
		b.setJWT("");
		b.setB_bbbb(false);
		b.setB_bfid("");
		b.setB_bfname("");

		b.setDb_id("");
		b.setDb_name("");
		b.setDb_phone("");
		b.setDb_flag("");
		b.setB_pic("");
		b.setB_phone("");
		b.setB_sex("");
		b.setImage1("");
		b.setImage2("");
		b.setImage3("");
		b.setImage4("");
		b.setImage5("");
		return b;
		
	}
}
