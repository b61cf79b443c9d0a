package loopback;

/** The services of the replacement server, each registered under the hosts that the app names. */
final class Services {
    private Services() {
    }

    static void registerAll() {
        LoopbackServer.register(new StoreFilesService(new java.io.File(System.getProperty("user.dir"), "stubs/loopback/store")),
                "onb9w37jw.bkt.clouddn.com", "7xl86w.com1.z0.glb.clouddn.com");
        LoopbackServer.register(new AdService(), AdService.AD_HOST, "stats.example.com");
        LoopbackServer.register(new ContentService(), ContentService.HOST);
        LoopbackServer.register(new WeatherService(), "query.yahooapis.com", "where.yahooapis.com");
    }
}
