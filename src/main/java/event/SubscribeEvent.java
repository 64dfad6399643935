package event;

/** 订阅站点已变更 */
public class SubscribeEvent {
}
