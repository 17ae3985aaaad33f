package tv.athena.live.beauty.component.beauty

import tv.athena.live.beauty.core.tempdata.EffectGroup

// 拉取服务端数据
internal suspend fun fetchServerEffectGroups(viewModel: BeautyComponentViewModel): List<EffectGroup>? =
    viewModel.dataSource?.refreshEffectGroups()
