package si.garleno.moboswms.Communication;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import si.garleno.moboswms.Interceptors.DownloadInterceptor;
import si.garleno.moboswms.Interceptors.RequestInterceptor;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.DateDeserializer;
import si.garleno.moboswms.SupportClasses.DateSerializer;

/**
 * Razred, ki vsebuje metodo za pripravo Retrofit storitve.
 */
public class WebService {
    /**
     * Shared by every client built in this class. It is created once, with the first non-null
     * activity, and later activities do not replace it.
     */
    private static RequestInterceptor interceptor;

    //Staticen OkHttpClient
    public static OkHttpClient clientBuilderStatic;
    //Staticen client builder za storitve iz Kotlina
    public static final OkHttpClient.Builder clientBuilderStaticForKt = createOkHttpClientBuilder(null, 15_000, 15_000);
    //Vrednost se ob pripravi storitve prenese v interceptor
    public static boolean runSilent = false;

    public static int lastReadTimeout = 15_000;
    public static int lastWriteTimeout = 15_000;


    /**
     * Timeouts are applied only when the client is first built. Later calls return the existing
     * client whatever arguments they pass.
     */
    synchronized public static OkHttpClient getClientBuilderStatic(Activity activity, int readTimeout, int writeTimeout) {
        if (clientBuilderStatic == null)
        {
            clientBuilderStatic = createOkHttpClientBuilder(activity, readTimeout, writeTimeout).build();
        }
        return clientBuilderStatic;
    }

    /**
     * Metoda, ki pripravi Retrofit storitev glede na podane parametre.
     *
     * @param serviceClass Tip Retrofit storitve, ki jo želimo pripraviti.
     * @param urlPath      Pot, iz katere se pripravi URL naslov Retrofit storitve.
     * @return Vrne pripravljeno Retrofit storitev.
     */
    public static <S> S createService(Class<S> serviceClass, String urlPath, Activity activity, boolean... expectLongExecution) {
        // Defaults to 15 second read and write timeouts.
        return createService(serviceClass, urlPath, activity, 15_000, 15_000,  expectLongExecution);
    }

    public static <S> S createService(Class<S> serviceClass, String urlPath, Activity activity, int ReadTimeout, int WriteTimeout, boolean... expectLongExecution) {

        /*
            Pripravimo interceptor, ce ga se nimamo
         */
        if (interceptor == null) {
            // Only the first activity is bound. runSilent is copied onto this shared interceptor
            // on every call, so it affects every service that uses it.
            interceptor = new RequestInterceptor(activity);
        }
        //Setamo ustrezne timeout-e
        if (clientBuilderStatic != null && lastReadTimeout != ReadTimeout)
        {
            //Naredimo nov OkhttpClient iz obstoječega.
            //To zato ker drugače potem ne gre azurirat njegovih nastavitev ki so bile naknadno nastavljene.
           clientBuilderStatic = clientBuilderStatic.newBuilder().readTimeout(ReadTimeout,TimeUnit.MILLISECONDS).build();
        }
        // OkHttpClient is immutable, so a changed timeout needs a new client from newBuilder(),
        // which keeps the same connection pool, dispatcher and interceptors. When no client exists
        // yet, these checks are skipped and the timeouts take effect in getClientBuilderStatic.
        if (clientBuilderStatic != null && lastWriteTimeout != WriteTimeout)
        {
            clientBuilderStatic = clientBuilderStatic.newBuilder().writeTimeout(WriteTimeout, TimeUnit.MILLISECONDS).build();
        }
        lastReadTimeout = ReadTimeout;
        lastWriteTimeout = WriteTimeout;
        //Pridobi URL naslov Retrofit storitev.
        String baseUrl = CommonFunctions.getServiceEndpoint(activity, urlPath);

        //Nastavi runSilent
        interceptor.runSilent = runSilent;

        //Priredimo naš date format za gson serializacijo in deserializacijo
        DateSerializer dateSerializator = new DateSerializer();
        DateDeserializer dateDeserializer = new DateDeserializer();

        Gson updatedSerializer = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .registerTypeAdapter(Date.class, dateSerializator)
                .create();

        //Pripravimo vmesnik za Retrofit storitve.
        Retrofit retrofitAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(updatedSerializer))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getClientBuilderStatic(activity, ReadTimeout, WriteTimeout))
                .build();

        //Pripravimo Retrofit storitev.
        return retrofitAdapter.create(serviceClass);
    }

    /*
        Metoda, ki pripravi OkHttpClient.Builder glede na podane parametre (timeouti, interceptor, dispatcher z eno nitjo)
            in SSL nastavitve s privzetim preverjanjem certifikatov
     */
    public static OkHttpClient.Builder createOkHttpClientBuilder(Activity activity, int ReadTimeout, int WriteTimeout) {
        /*
            Pripravimo interceptor (če še vedno nimamo interceptorja)
         */
        if (interceptor == null && activity != null) {
            interceptor = new RequestInterceptor(activity);
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The 2 second connect timeout applies whatever read and write timeouts are passed in.
        clientBuilder.connectTimeout(2_000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(ReadTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(WriteTimeout, TimeUnit.MILLISECONDS);

        // Keeps up to 5 idle connections, each for at most 15 seconds.
        clientBuilder.connectionPool(new ConnectionPool(5,15000, TimeUnit.MILLISECONDS ));

        clientBuilder.retryOnConnectionFailure(true);
        //Dispatcher z eno nitjo; requesti se izvajajo eden za drugim, ostali cakajo v vrsti
        clientBuilder.dispatcher(new Dispatcher(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())));
        // The single-thread executor above only runs enqueued calls. Synchronous execute() calls
        // run on the calling thread.
        clientBuilder.interceptors().add(interceptor);
        clientBuilder.hostnameVerifier(TrustManager.defaultHostnameVerifier());
        //-------------WEB SERVICE SSL----------
        X509TrustManager[] defaultTrustManager = TrustManager.getDefaultTrustManager();
        SSLContext sslContext = null;
        try {
            // If getInstance fails, sslContext stays null and the builder keeps OkHttp's default
            // socket factory.
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, defaultTrustManager, new SecureRandom());
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // The trust manager passed with the socket factory must be the one the context was
        // initialised with, hence index 0 of the same array.
        if (sslContext != null)
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager[0]);
        //----------------------------------------
        return clientBuilder;
    }

    //Pripravi Retrofit storitev za Kotlin s podanim interceptorjem
    public static <S> S createService(Class<S> serviceClass, RequestInterceptor sentInterceptor, String baseUrl) {

        /*
            Set your OkHttp client options
         */

        OkHttpClient.Builder clientBuilder = clientBuilderStaticForKt;

        //Odstranimo obstojece interceptorje
        clientBuilder.interceptors().clear();
        //Dodamo podan interceptor
        clientBuilder.interceptors().add(sentInterceptor);

        //Priredimo naš date format za gson serializacijo in deserializacijo
        DateSerializer dateSerializator = new DateSerializer();
        DateDeserializer dateDeserializer = new DateDeserializer();

        Gson updatedSerializer = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .registerTypeAdapter(Date.class, dateSerializator)
                .create();

        //Pripravimo vmesnik za Retrofit storitve.
        Retrofit retrofitAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(updatedSerializer))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(clientBuilder.build())
                .build();

        //Odstranimo zadnji dodan interceptor iz builderja
        if (clientBuilder.interceptors().size() > 0)
        {
            // build() copies the interceptor list, so removing the interceptor afterwards leaves
            // the returned service unaffected. It also leaves the shared builder empty for the
            // next call.
            try
            {
                clientBuilder.interceptors().remove(clientBuilder.interceptors().size() - 1);}
            catch (Exception ex)
            {
                Log.e("WMS", "Napaka pri odstranjevanju interceptorja v createService za Kotlin!", ex);
            }
        }
        //Pripravi in vrne Retrofit storitve.
        return retrofitAdapter.create(serviceClass);

    }


    /**
     * Metoda, ki pripravi Retrofit storitev za prenos datotek.
     *
     * @param serviceClass Tip Retrofit storitve, ki jo želimo pripraviti.
     * @return Vrne pripravljeno Retrofit storitev.
     */
    public static <S> S createDownloadService(Class<S> serviceClass, Activity activity) {

        /*
            Pridobi osnovni URL naslov Retrofit storitev.
         */
        String baseUrl = CommonFunctions.getServiceEndpoint(activity, "");

        /*
            Nastavimo OkHTTP klient.
         */

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        //-------------WEB SERVICE SSL----------

        clientBuilder.hostnameVerifier(TrustManager.defaultHostnameVerifier()); //Hostname Verifier set up

        // No connect, read or write timeouts are set here, so OkHttp's defaults apply. Each call
        // builds a separate client with its own pool and dispatcher.
        X509TrustManager[] defaultTrustManager = TrustManager.getDefaultTrustManager();

        //Setting up security socket factory
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, defaultTrustManager, new SecureRandom());
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // If getInstance fails, the default socket factory is kept.
        if (sslContext != null)
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), defaultTrustManager[0]);
        //----------------------------------------

        clientBuilder.interceptors().add(new DownloadInterceptor(activity));

        // No converter is added, so service methods can only use Retrofit's built-in body types
        // such as ResponseBody.
        OkHttpClient client = clientBuilder.build();

        /*
            Pripravimo Retrofit storitev.
         */

        Retrofit retrofitAdapter = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build();

        //Pripravi in vrne Retrofit storitve.
        return retrofitAdapter.create(serviceClass);
    }
}
