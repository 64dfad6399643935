package event;

/** 远程配置已更新 */
public class ConfigChangedEvent {
}
