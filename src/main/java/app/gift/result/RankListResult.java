/*
 * Carries no state; its constructor ignores the rank list passed in.
 */
package app.gift.result;

import app.gift.model.RankInfo;

import java.util.List;

public class RankListResult {
	//暂不实现
	public RankListResult(List<RankInfo> rankInfos){

	}


}
