/* Shared by the JNI stand-ins: native objects kept in a table indexed by the classID the Java side hands over. */
#include <pthread.h>
#include <stdlib.h>

struct table { void **items; int count; };
static pthread_mutex_t table_lock = PTHREAD_MUTEX_INITIALIZER;

/* Stores p under id, growing the table; objects are created and used from different threads. */
static void put(struct table *t, int id, void *p)
{
    pthread_mutex_lock(&table_lock);
    if (id >= t->count) {
        int n = id + 16;
        t->items = (void **)realloc(t->items, n * sizeof(void *));
        for (int i = t->count; i < n; i++) t->items[i] = NULL;
        t->count = n;
    }
    t->items[id] = p;
    pthread_mutex_unlock(&table_lock);
}

static void *get(struct table *t, int id)
{
    pthread_mutex_lock(&table_lock);
    void *p = id >= 0 && id < t->count ? t->items[id] : NULL;
    pthread_mutex_unlock(&table_lock);
    return p;
}
