/*
 * Holds one shared CommonConfig and a list of per-module BaseConfig objects. The app id, log
 * delegate and context getters and fluent setters all read or write that single CommonConfig, so a
 * value set here is exactly what the matching getter returns.
 */
package tv.athena.live.api;

import android.content.Context;

import java.util.ArrayList;

import app.config.CommonConfig;

import tv.athena.live.common.BaseConfig;

/**
 * 直播平台配置
 * 添加通用的{@link CommonConfig}和要添加的{@link BaseConfig}
 */
public class LivePlatformConfig
{

	public final CommonConfig commonConfig = new CommonConfig();
	public final ArrayList<BaseConfig> moduleConfigs = new ArrayList<>();


	/**
	 * Adds only non-null configs not already present by equals, so adding the same config twice
	 * keeps one entry.
	 */
	public void addModelConfig(BaseConfig config)
	{
		if (config != null && !moduleConfigs.contains(config)) {
			moduleConfigs.add(config);
		}
	}

	/**
	 * @return 通用配置
	 */
	public CommonConfig getCommonConfig()
	{
		return commonConfig;
	}

	/**
	 * @return appId
	 */
	public String getCompAppId()
	{
		return commonConfig.getCompAppId();
	}

	/**
	 * @return 日志代理
	 */
	public ILogDelegate getLogDelegate()
	{
		return commonConfig.getLogDelegate();
	}

	/**
	 * @return 各个模块的单独配置
	 */
	public ArrayList<BaseConfig> getModuleConfigs()
	{
		// Returns the live list itself, so changes a caller makes to it change this config.
		return moduleConfigs;
	}

	/**
	 * 配置ApplicationContext，保存的是传入 context 的 {@link Context#getApplicationContext()}。
	 */
	public void setApplicationContext(Context context)
	{
		// Stores the application context rather than the one passed in; a null context throws here
		// and nothing is stored.
		commonConfig.setContext(context.getApplicationContext());
	}

	/**
	 * @return Application 的 Context。
	 */
	public Context getApplicationContext()
	{
		return commonConfig.getContext();
	}

	/**
	 * 设置 appId
	 *
	 * @param compAppId appId
	 */
	public LivePlatformConfig setCompAppId(String compAppId)
	{
		commonConfig.setCompAppId(compAppId);
		return this;
	}

	/**
	 * 设置日志代理。
	 */
	public LivePlatformConfig setLogDelegate(ILogDelegate logDelegate)
	{
		commonConfig.setLogDelegate(logDelegate);
		return this;
	}

	@Override
	public String toString()
	{
		return "LivePlatformConfig{commonConfig=" + commonConfig + ", moduleConfigs=" + moduleConfigs + '}';
	}
}
